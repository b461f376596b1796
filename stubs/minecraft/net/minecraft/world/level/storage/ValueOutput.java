// Stand-in for the real Minecraft host (not served by any registry here): writes saved entity data.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putBoolean(String key, boolean value);

    void putByte(String key, byte value);

    void putShort(String key, short value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putString(String key, String value);
}
