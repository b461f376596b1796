/*
 * In the client application hook, caps how fast the entity is falling and leaves its horizontal
 * motion unchanged.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class SlowFall extends BaseEffect
{
    public static SlowFall instance = new SlowFall(MobEffectCategory.BENEFICIAL, 0xFFFFFF);

    public SlowFall(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }

    @Override
    protected void onEffectAppliedClient(LivingEntity entity, int amplifier)
    {
        super.onEffectAppliedClient(entity, amplifier);

        Vec3 motion = entity.getKnownMovement();
        // The cap is -0.5 at amplifier 0 and -0.25 at amplifier 1; only a faster downward motion,
        // meaning a smaller y, is replaced.
        double maxMotionY = -0.5 / (amplifier + 1);
        if (motion.y < maxMotionY)
        {
            entity.setDeltaMovement(new Vec3(motion.x, maxMotionY, motion.z));
        }
    }
}
