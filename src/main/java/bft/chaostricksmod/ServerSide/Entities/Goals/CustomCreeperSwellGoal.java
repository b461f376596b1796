/*
 * Runs a creeper's fuse from a fixed seven-block check while a target is in reach. canUse starts
 * the goal once the fuse is already running, or once the target is inside the configured range.
 * start stops pathing and fixes the target for the goal's run. tick then sets the first fuse state
 * each tick while that target is within seven blocks and in sight. Otherwise it cancels the fuse
 * only when the goal was built as cancelable. A fuse already in the second stage is never changed.
 */
package bft.chaostricksmod.ServerSide.Entities.Goals;

import bft.chaostricksmod.ServerSide.Entities.BaseCreeperCustomExplode;
import bft.chaostricksmod.ServerSide.Entities.BaseCustomCreeperDoubleExplode;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class CustomCreeperSwellGoal extends Goal {
    private final BaseCreeperCustomExplode customEntity;
    private final boolean isSwellingCanBeCanceled;
    /**
     * Kept squared so canUse can compare against distanceToSqr without a square root; e.g.
     * swellingRange 3 gives 9, so a target 2.5 blocks away (6.25) qualifies.
     */
    private final int swellingRangeSq;
    private LivingEntity creeperAttackTarget;

    public CustomCreeperSwellGoal(BaseCreeperCustomExplode entity, boolean isSwellingCanBeCanceled, int swellingRange) {
        this.isSwellingCanBeCanceled = isSwellingCanBeCanceled;
        this.swellingRangeSq = swellingRange*swellingRange;
        this.customEntity = entity;
        // Claiming MOVE keeps other movement goals that use the same flag from running while this
        // one does.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity entity = customEntity.getTarget();
        // Fuse speed above zero keeps this true even with no target, so once swelling has begun
        // the goal stays usable.
        return customEntity.getFuseSpeed() > 0 || entity != null && customEntity.distanceToSqr(entity) < this.swellingRangeSq;
    }

    @Override
    public void start() {
        customEntity.getNavigation().stop();
        // The target is captured once here; tick keeps using this reference even if the mob
        // retargets later.
        this.creeperAttackTarget = customEntity.getTarget();
    }

    @Override
    public void stop() {
        this.creeperAttackTarget = null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        // The second-stage fuse is left alone so this goal can neither restart nor cancel it.
        if (customEntity.getFuseSpeed() == BaseCustomCreeperDoubleExplode.STATE_SECOND_FUSE) return;
        if (this.creeperAttackTarget != null) {
            // Uses a fixed squared distance of 49 (7 blocks), independent of swellingRangeSq, plus
            // a line-of-sight test.
            if (this.customEntity.distanceToSqr(this.creeperAttackTarget) <= 49.0 && this.customEntity.getSensing().hasLineOfSight(this.creeperAttackTarget)) {
                this.customEntity.setFuseSpeed(BaseCreeperCustomExplode.STATE_FIRST_FUSE);
                return;
            }
        }
        // When canceling is disabled, a fuse set earlier stays as it is after the target is lost.
        if (this.isSwellingCanBeCanceled) this.customEntity.setFuseSpeed(BaseCreeperCustomExplode.STATE_NO_FUSE);
    }

}
