// Stand-in for the real Minecraft host (not served by any registry here): a fluid, source or flowing.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

public class Fluid {
    private final Block block;
    private final boolean source;

    public Fluid(Block block, boolean source) {
        this.block = block;
        this.source = source;
    }

    public FluidState defaultFluidState() { return new FluidState(block, source ? 0 : 1); }
}
