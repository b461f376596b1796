// Stand-in for the real Minecraft host (not served by any registry here): a fluid state.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Block block, int level) {
    public BlockState createLegacyBlock() { return new BlockState(block, level); }
}
