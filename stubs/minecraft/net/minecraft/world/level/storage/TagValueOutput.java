// Stand-in for the real Minecraft host (not served by any registry here): writes saved entity data into a compound tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;

    public TagValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    @Override
    public void putBoolean(String key, boolean value) { tag.put(key, (byte) (value ? 1 : 0)); }

    @Override
    public void putByte(String key, byte value) { tag.put(key, value); }

    @Override
    public void putShort(String key, short value) { tag.put(key, value); }

    @Override
    public void putInt(String key, int value) { tag.put(key, value); }

    @Override
    public void putFloat(String key, float value) { tag.put(key, value); }

    @Override
    public void putString(String key, String value) { tag.put(key, value); }
}
