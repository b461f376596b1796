/*
 * Creates an explosion at the entity's position whenever its effect tick runs, with no source
 * entity and ExplosionInteraction.NONE, so no blocks are destroyed.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SelfDamage extends BaseEffect
{
    public static SelfDamage instance = new SelfDamage(MobEffectCategory.HARMFUL, 0xFFFF55);

    public SelfDamage(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier)
    {
        super.applyEffectTick(world, entity, amplifier);

        // Strength grows by 2 per level: amplifier 0 gives 2 and amplifier 1 gives 4.
        float strength = 2 * (amplifier + 1);

        entity.level().explode(null, entity.getX(), entity.getY(), entity.getZ(), strength, Level.ExplosionInteraction.NONE);

        return true;
    }

    @Override
    public boolean isInstantaneous()
    {
        return true;
    }
}
