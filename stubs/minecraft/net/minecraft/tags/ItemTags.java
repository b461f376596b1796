// Stand-in for the real Minecraft host (not served by any registry here): item tags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> CREEPER_IGNITERS = TagKey.of("item", "creeper_igniters");
}
