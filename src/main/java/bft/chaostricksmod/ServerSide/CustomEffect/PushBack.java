/*
 * Overrides an entity's horizontal velocity on each client and server tick so it moves along its
 * look direction at a speed set by the amplifier. updateSpeed is static so PushBackFast can reuse
 * it with its own amplifier.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class PushBack extends BaseEffect
{
    public static PushBack instance = new PushBack(MobEffectCategory.NEUTRAL, 0xFFAA00);

    public PushBack(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyUpdateEffectClient(LivingEntity entity, int amplifier)
    {
        boolean res = super.applyUpdateEffectClient(entity, amplifier);
        // When the base client update declines, the velocity is left untouched.
        if (!res)
        {
            return false;
        }

        updateSpeed(entity, amplifier, this::logOnce);

        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier)
    {
        super.applyEffectTick(world, entity, amplifier);

        updateSpeed(entity, amplifier, this::logOnce);

        return true;
    }

    public static void updateSpeed(LivingEntity entity, int amplifier, Consumer<String> logOnFixSpeedError)
    {
        Vec3 currentMovement = entity.getKnownMovement();
        // A positive amplifier gives negative speed, moving the entity opposite its look
        // direction; amplifier 2 yields -0.2.
        double speed = -amplifier * 0.1;
        Vec3 forward = entity.getLookAngle();

        try
        {
            // Sprinting adds 0.281 of extra speed: amplifier 2 gives -0.481, while amplifier 0 or
            // a negative amplifier gets +0.281 toward the look direction.
            if (entity.isSprinting())
            {
                if (amplifier > 0)
                {
                    speed -= 0.281;
                }
                else
                {
                    speed += 0.281;
                }
            }
        }
        catch (Exception e)
        {
            if (logOnFixSpeedError != null)
            {
                logOnFixSpeedError.accept("PushBack->onPerformEffect error " + e.getMessage());
            }
        }
        // Only the vertical part of the known movement is kept, so falling and jumping carry on
        // while horizontal motion is replaced.
        entity.setDeltaMovement(speed * forward.x, currentMovement.y, speed * forward.z);
    }
}
