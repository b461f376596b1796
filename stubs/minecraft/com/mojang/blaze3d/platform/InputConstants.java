// Stand-in for the real Minecraft host (not served by any registry here): key codes.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {
    }
}
