// Stand-in for the real Minecraft host (not served by any registry here): line of sight: no solid block between the eyes.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean hasLineOfSight(Entity other) {
        Vec3 from = mob.getEyePosition();
        Vec3 way = other.getEyePosition().subtract(from);
        int steps = (int) Math.ceil(way.length() / 0.25);
        for (int i = 1; i < steps; i++) {
            Vec3 at = from.add(way.scale((double) i / steps));
            if (mob.level().getBlockState(BlockPos.containing(at.x, at.y, at.z)).blocksMotion()) return false;
        }
        return true;
    }
}
