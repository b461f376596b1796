// Stand-in for the real Minecraft host (not served by any registry here): loads the built-in blocks, items, entity types and fluids.
package net.minecraft.server;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Bootstrap {
    public static void bootStrap() {
        Object[] loaded = {Blocks.AIR, Items.AIR, EntityTypes.PLAYER, Fluids.WATER};
    }
}
