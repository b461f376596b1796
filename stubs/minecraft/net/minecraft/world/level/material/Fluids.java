// Stand-in for the real Minecraft host (not served by any registry here): the fluids.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public class Fluids {
    public static final Fluid WATER = new Fluid(Blocks.WATER, true);
    public static final Fluid FLOWING_WATER = new Fluid(Blocks.WATER, false);
    public static final Fluid LAVA = new Fluid(Blocks.LAVA, true);
    public static final Fluid FLOWING_LAVA = new Fluid(Blocks.LAVA, false);
}
