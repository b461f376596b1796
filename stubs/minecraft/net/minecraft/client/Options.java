// Stand-in for the real Minecraft host (not served by any registry here): the game options.
package net.minecraft.client;

public class Options {
    public String languageCode = "en_us";
}
