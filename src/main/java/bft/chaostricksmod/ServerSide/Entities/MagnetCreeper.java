/*
 * Pulls every entity within 10 blocks toward the creeper, adding a fixed nudge to each one's
 * motion on every other alive tick.
 */
package bft.chaostricksmod.ServerSide.Entities;

import bft.chaostricksmod.ServerSide.Utility.CreeperUtility;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MagnetCreeper extends BaseCreeperCustomExplode {
    /**
     * Added to velocity on each axis per application; since it runs every second tick, that is
     * about 0.0285 per tick on average.
     */
    private final static float speed = 0.057f;
    public MagnetCreeper(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void onAliveTickWork() {
        super.onAliveTickWork();
        // Runs only on even tick counts, halving the pull and the cost of the radius scan.
        if (tickCount % 2 != 0) return;
        Vec3 creeperPos = position();
        for (Entity entity : CreeperUtility.getAllEntitiesInRadius(Entity.class, 10, this)) {
            Vec3 motion = entity.getDeltaMovement();
            Vec3 entityPos = entity.position();
            // Each axis is pushed toward the creeper by a fixed amount, not scaled by distance;
            // e.g. an entity at x=105 with the creeper at x=100 gets -0.057 on x. An equal
            // coordinate counts as "not greater" and gets +speed.
            motion = motion.add(
                    entityPos.x>creeperPos.x ? -speed : speed,
                    entityPos.y>creeperPos.y ? -speed : speed,
                    entityPos.z>creeperPos.z ? -speed : speed
            );
            entity.setDeltaMovement(motion);
        }

    }
}
