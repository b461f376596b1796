/*
 * Sets the entity's vertical velocity to amplifier + 1 and keeps its horizontal motion, then calls
 * BlockUtility.ClearUpMovingWay. This happens on the server every effect tick and on the client
 * every update the base class accepts. The effect is not instantaneous, so it repeats for as long
 * as it lasts.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import bft.chaostricksmod.ServerSide.Utility.BlockUtility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Launch extends BaseEffect {

    public static Launch instance = new Launch(MobEffectCategory.HARMFUL, 0xFFAA00);

    public Launch(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyUpdateEffectClient(LivingEntity entity, int amplifier) {
        boolean res = super.applyUpdateEffectClient(entity, amplifier);
        if(!res) return false;
        applyEffect(entity, amplifier);
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        super.applyEffectTick(world, entity, amplifier);
        applyEffect(entity, amplifier);
        return true;
    }
    private void applyEffect(LivingEntity entity, int amplifier)
    {
        var motion = entity.getKnownMovement();
        // The vertical component replaces the current one. For example, amplifier 0 gives 1.0 and
        // amplifier 2 gives 3.0.
        entity.setDeltaMovement(new Vec3(motion.x, amplifier + 1, motion.z));
        // This is called after the new velocity has been set.
        BlockUtility.ClearUpMovingWay(entity);
    }
}
