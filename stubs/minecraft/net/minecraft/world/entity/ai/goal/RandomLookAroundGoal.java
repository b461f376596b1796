// Stand-in for the real Minecraft host (not served by any registry here): now and then turns to a random direction.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() { return mob.level().random.nextFloat() < 0.02F; }

    @Override
    public boolean canContinueToUse() { return lookTime > 0; }

    @Override
    public void start() {
        lookTime = 20 + mob.level().random.nextInt(20);
        mob.setYRot(mob.level().random.nextFloat() * 360.0F);
    }

    @Override
    public void tick() { lookTime--; }
}
