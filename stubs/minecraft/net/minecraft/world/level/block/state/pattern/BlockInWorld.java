// Stand-in for the real Minecraft host (not served by any registry here): a block position in a world.
package net.minecraft.world.level.block.state.pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BlockInWorld {
    private final LevelReader level;
    private final BlockPos pos;

    public BlockInWorld(LevelReader level, BlockPos pos, boolean loadChunks) {
        this.level = level;
        this.pos = pos;
    }

    public LevelReader getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return level.getBlockState(pos); }
}
