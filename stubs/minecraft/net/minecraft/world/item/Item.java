// Stand-in for the real Minecraft host (not served by any registry here): an item kind: its id, durability and tags.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class Item implements ItemLike {
    private final int maxDamage;
    private final Set<TagKey<Item>> tags;

    public Item(int maxDamage, Set<TagKey<Item>> tags) {
        this.maxDamage = maxDamage;
        this.tags = tags;
    }

    public int getMaxDamage() { return maxDamage; }

    public boolean is(TagKey<Item> tag) { return tags.contains(tag); }

    @Override
    public Item asItem() { return this; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
}
