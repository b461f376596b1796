// Stand-in for the real Minecraft host (not served by any registry here): now and then walks to a random place nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.getTarget() != null || mob.level().random.nextInt(120) != 0) return false;
        double dx = mob.level().random.nextInt(21) - 10, dz = mob.level().random.nextInt(21) - 10;
        return mob.getNavigation().moveTo(mob.getX() + dx, mob.getY(), mob.getZ() + dz, speed);
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
}
