// Stand-in for the real Minecraft host (not served by any registry here): an NBT compound: named numbers, strings, lists and compounds.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String key) { return values.get(key); }

    public void put(String key, Object value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    public String getStringOr(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }

    public boolean contains(String key) { return values.containsKey(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public String toString() { return values.toString(); }
}
