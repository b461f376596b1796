/*
 * Declares a harmful effect singleton with its colour and adds no behaviour of its own beyond
 * BaseEffect.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class Weight extends BaseEffect
{
    public static Weight instance = new Weight(MobEffectCategory.HARMFUL, 0xAA00AA);

    public Weight(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }
}
