// Stand-in for the real Minecraft host (not served by any registry here): walks a mob straight toward a place or an entity, jumping up single blocks.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true with no pathfinding; Minecraft returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        targetEntity = entity;
        destination = entity.position();
        speedModifier = speed;
        return true;
    }

    public void stop() {
        destination = null;
        targetEntity = null;
    }

    public boolean isDone() { return destination == null; }

    public void tick() {
        if (targetEntity != null) destination = targetEntity.position();
        if (destination == null) return;
        // Steers straight at the destination through any obstacle, jumping only on a horizontal
        // collision.
        Vec3 way = new Vec3(destination.x - mob.getX(), 0, destination.z - mob.getZ());
        if (way.length() < 0.5) {
            stop();
            return;
        }
        Vec3 step = way.normalize().scale(mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier * 0.4);
        double y = mob.horizontalCollision && mob.onGround() ? 0.42 : mob.getDeltaMovement().y;
        mob.setDeltaMovement(step.x, y, step.z);
        mob.setYRot((float) Math.toDegrees(Math.atan2(way.z, way.x)) - 90.0F);
    }
}
