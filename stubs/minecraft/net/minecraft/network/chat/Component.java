// Stand-in for the real Minecraft host (not served by any registry here): a chat text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    protected Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) { return new Component(text); }

    public String getString() { return text; }

    @Override
    public String toString() { return text; }
}
