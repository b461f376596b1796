/*
 * Instantaneous harmful effect that sets the entity on fire for a time that grows with the
 * amplifier.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class Fire extends BaseEffect {
    public static Fire instance = new Fire(MobEffectCategory.HARMFUL, 0xFF5555);

    public Fire(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        super.applyEffectTick(world, entity, amplifier);
        // The product is already an int, so ceil leaves it unchanged. For example, amplifier 1
        // gives 20 seconds.
        int duration = Mth.ceil(10 * (amplifier + 1));
        // Seconds are multiplied by 20 to get ticks, so amplifier 1 gives 400 ticks.
        entity.igniteForTicks(duration * 20);
        return true;
    }

    @Override
    public boolean isInstantaneous() {
        return true;
    }
}
