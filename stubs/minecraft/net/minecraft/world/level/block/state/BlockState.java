// Stand-in for the real Minecraft host (not served by any registry here): a block with its liquid level (0 for a source or a plain block).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final int level;

    public BlockState(Block block, int level) {
        this.block = block;
        this.level = level;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block == Blocks.AIR; }

    public boolean blocksMotion() { return block.isSolid(); }

    public boolean liquid() { return block.isLiquid(); }

    public boolean canBeReplaced() { return !block.isSolid() && block != Blocks.TORCH && block != Blocks.WALL_TORCH; }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.level == level; }

    @Override
    public int hashCode() { return block.hashCode() * 31 + level; }

    @Override
    public String toString() { return block + (level > 0 ? "[level=" + level + "]" : ""); }
}
