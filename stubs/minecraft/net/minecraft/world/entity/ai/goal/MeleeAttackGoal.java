// Stand-in for the real Minecraft host (not served by any registry here): walks to the target and hits it when in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private int cooldown;

    /**
     * followingTargetEvenIfNotSeen is ignored here, and tick walks toward the target without any
     * path or sight check, unlike Minecraft.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void stop() { mob.getNavigation().stop(); }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        mob.getNavigation().moveTo(target, speed);
        if (cooldown > 0) cooldown--;
        double reach = mob.getBbWidth() * 2 + target.getBbWidth();
        if (cooldown == 0 && mob.distanceToSqr(target) <= reach * reach && mob.level() instanceof ServerLevel level) {
            cooldown = 20;
            mob.doHurtTarget(level, target);
        }
    }
}
