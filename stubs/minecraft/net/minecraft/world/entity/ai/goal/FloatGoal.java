// Stand-in for the real Minecraft host (not served by any registry here): keeps a mob afloat in a liquid.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return mob.level().getBlockState(BlockPos.containing(mob.getX(), mob.getEyeY(), mob.getZ())).liquid();
    }

    @Override
    public void tick() {
        mob.setDeltaMovement(mob.getDeltaMovement().x, 0.1, mob.getDeltaMovement().z);
    }
}
