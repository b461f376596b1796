/*
 * Client-side climbing effect, applied on every update after the base class has accepted the
 * entity. While the entity is pushed against a wall, forward input lifts it, sneaking stops
 * vertical motion, and fall distance is reset.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Climb extends BaseEffect {

    public static Climb instance = new Climb(MobEffectCategory.BENEFICIAL, 0xFF55FF);
    public Climb(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyUpdateEffectClient(LivingEntity entity, int amplifier) {
        boolean res = super.applyUpdateEffectClient(entity, amplifier);
        // False means the entity was null, dead or caused an exception, so no motion is changed.
        if(!res) return false;
        if(entity.horizontalCollision)
        {
            Vec3 motion = entity.getKnownMovement();
            double motionY = motion.y;
            // For example, amplifier 0 gives 0.2 and amplifier 2 gives 0.6.
            double speed = 0.2 * (amplifier + 1);
            if (!entity.isShiftKeyDown())
            {
                // Vertical speed is only raised to the target while moving forward. Upward motion
                // already above the target is left unchanged.
                if(entity.zza > 0F && motion.y < speed)
                {
                    motionY = speed;
                }
            }
            else
            {
                // Sneaking against a wall holds the entity at its current height.
                motionY = 0;
            }
            entity.setDeltaMovement(motion.x, motionY, motion.z);
            entity.fallDistance = 0;
        }
        return true;
    }
}
