// Stand-in for the real Minecraft host (not served by any registry here): math helpers.
package net.minecraft.util;

public class Mth {
    public static int floor(double d) { return (int) Math.floor(d); }

    public static int ceil(double d) { return (int) Math.ceil(d); }

    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    public static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }

    public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
}
