/*
 * Client-side flight effect for players. Each accepted update resets fall distance and grants the
 * ability to fly. When checkEffectRemovedClient finds the effect gone, onEffectEndClient takes the
 * ability away and stops any current flight. Players with instabuild set are left untouched in
 * both directions.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class Flight extends BaseEffect {
    public static Flight instance = new Flight(MobEffectCategory.BENEFICIAL, 0x55FFFF);

    public Flight(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyUpdateEffectClient(LivingEntity entity, int amplifier) {
        boolean res = super.applyUpdateEffectClient(entity, amplifier);
        // No flight is granted unless the base class accepted the entity.
        if(!res) return false;
        enableFly(entity);
        return true;
    }

    @Override
    protected void onEffectEndClient(LivingEntity entity) {
        super.onEffectEndClient(entity);
        disableFly(entity);
    }

    private void enableFly(LivingEntity entity)
    {
        // This runs on every accepted update, so a flying entity keeps no fall distance while the
        // effect lasts.
        entity.fallDistance = 0;
        if (entity instanceof Player player)
        {
            var abilities = player.getAbilities();
            // Skipping instabuild players keeps this effect from changing their flying, both when
            // it starts and when it ends.
            if (!abilities.instabuild)
            {
                abilities.mayfly = true;
            }
        }
    }

    private void disableFly(LivingEntity entity)
    {
        if (entity instanceof Player player)
        {
            var abilities = player.getAbilities();
            if (!abilities.instabuild)
            {
                abilities.mayfly = false;
                // Clearing flying as well as mayfly makes a player who is mid-air start falling
                // straight away.
                abilities.flying = false;
                SharedUtility.logger.info("ChaosTricksClient: allowFlying false");
            }
        }
    }
}
