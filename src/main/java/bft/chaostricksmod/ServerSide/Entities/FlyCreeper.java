/*
 * Two-stage creeper that lifts itself and nearby entities during the second fuse and then
 * explodes. The first stage, using a radius of 6, records every entity within that radius through
 * CreeperUtility and asks each recorded player to be teleported to its own position. Each
 * second-fuse tick adds upward velocity to the creeper and to every recorded entity. The second
 * stage repeats the player teleport requests before the base explosion. The target list is held
 * only in memory between the two stages.
 */
package bft.chaostricksmod.ServerSide.Entities;

import bft.chaostricksmod.ServerSide.Utility.CreeperUtility;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyCreeper extends BaseCustomCreeperDoubleExplode {
    /**
     * Upward velocity added per second-fuse tick.
     */
    private static final float speed = 0.15f;
    private List<Entity> targets;

    public FlyCreeper(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
    }

    protected void triggerSyncEntityPos(Entity target) {
        // Only players get the request, which teleports them to their current coordinates; other
        // entities are skipped.
        if(target instanceof Player) {
            CreeperUtility.requestTeleport(target, target.getX(), target.getY(), target.getZ());
        }
    }

    @Override
    protected int getInitValForFirstExplosionRadius() {
        return 6;
    }

    @Override
    protected void firstExplode() {
        super.firstExplode();
        this.debug("first explode");
        // The lookup uses the uncharged radius of 6 and stores the list for the lifting ticks and
        // the second stage.
        targets = CreeperUtility.getAllEntitiesInRadius(Entity.class, this.firstExplosionRadius, this);
        for (Entity target : targets) {
            triggerSyncEntityPos(target);
        }
        this.debug("targets count " + targets.size());
    }

    @Override
    protected void secondExplode() {
        this.debug("second explode");
        // Without a recorded list, an error is logged and the explosion still happens.
        if(targets != null) {
            for (Entity target : targets) {
                triggerSyncEntityPos(target);
            }
        }
        else {
            SharedUtility.logger.error("second explode targets null");
        }
        super.secondExplode();
    }

    @Override
    protected void onSecondFuseStateTick() {
        // The creeper and its targets are lifted before the base counter advances, so the tick
        // that explodes also lifts.
        setMotion(this);
        if(targets != null) {
            for(Entity target : targets) {
                setMotion(target);
            }
        }
        super.onSecondFuseStateTick();
    }

    private void setMotion(Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        // Velocity is added only while the vertical speed is at most 2.1, so it peaks near 2.25; a
        // speed of 2.1 becomes 2.25, and after that no more is added.
        if(motion.y <= 2.1) {
            motion = motion.add(0.0, speed, 0.0);
            entity.setDeltaMovement(motion);
        }
    }
}
