// Stand-in for the real Minecraft host (not served by any registry here): the items the mod and the example name.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;

public class Items {
    public static final Item AIR = register("air", 0);
    public static final Item CREEPER_HEAD = register("creeper_head", 0);
    /**
     * Tags are fixed in code here; Minecraft loads item tags from data, where creeper_igniters
     * also holds flint and steel.
     */
    public static final Item FIRE_CHARGE = register("fire_charge", 0, ItemTags.CREEPER_IGNITERS);
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", 1561);
    public static final Item BREAD = register("bread", 0);
    public static final Item TORCH = register("torch", 0);
    public static final Item COBBLESTONE = register("cobblestone", 0);

    @SafeVarargs
    private static Item register(String name, int maxDamage, net.minecraft.tags.TagKey<Item>... tags) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(maxDamage, Set.of(tags)));
    }
}
