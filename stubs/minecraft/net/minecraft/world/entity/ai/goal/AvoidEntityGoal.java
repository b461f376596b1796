// Stand-in for the real Minecraft host (not served by any registry here): walks away from the nearest entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDistance;
    private final double walkSpeed;

    /**
     * sprintSpeed is ignored here; Minecraft switches to it when the threat is close. The flee
     * point is straight away from the threat, without pathfinding.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDistance, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDistance = maxDistance;
        this.walkSpeed = walkSpeed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        T near = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDistance, 3, maxDistance), LivingEntity::isAlive)
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        if (near == null) return false;
        Vec3 away = mob.position().subtract(near.position()).normalize().scale(maxDistance);
        return mob.getNavigation().moveTo(mob.getX() + away.x, mob.getY(), mob.getZ() + away.z, walkSpeed);
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
}
