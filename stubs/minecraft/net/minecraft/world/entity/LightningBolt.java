// Stand-in for the real Minecraft host (not served by any registry here): a lightning bolt; on its first tick
// it sets fire where it strikes and hits (thunderHit) the entities around.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import standin.Game;

public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    @Override
    public void tick() {
        if (!(level() instanceof ServerLevel level)) return;
        if (life == 2) {
            Game.world("lightning strikes at " + position() + (visualOnly ? " (visual only)" : ""));
            if (!visualOnly) {
                BlockPos pos = blockPosition();
                if (level.getBlockState(pos).isAir()) level.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
                for (Entity entity : level.getEntities(this, getBoundingBox().inflate(3, 3, 3).inflate(0, 6, 0))) {
                    if (!(entity instanceof LightningBolt)) entity.thunderHit(level, this);
                }
            }
        }
        if (--life <= 0) discard();
    }
}
