// Stand-in for the real Minecraft host (not served by any registry here): reads saved entity data from a compound tag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    /**
     * Built straight from a tag; the game makes TagValueInput through a factory that also takes a
     * problem reporter and registry lookup.
     */
    public TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    private Number number(String key) { return tag.get(key) instanceof Number n ? n : null; }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) { return number(key) == null ? fallback : number(key).byteValue() != 0; }

    @Override
    public byte getByteOr(String key, byte fallback) { return number(key) == null ? fallback : number(key).byteValue(); }

    @Override
    public short getShortOr(String key, short fallback) { return number(key) == null ? fallback : number(key).shortValue(); }

    @Override
    public int getIntOr(String key, int fallback) { return number(key) == null ? fallback : number(key).intValue(); }

    @Override
    public float getFloatOr(String key, float fallback) { return number(key) == null ? fallback : number(key).floatValue(); }

    @Override
    public Optional<String> getString(String key) { return tag.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }
}
