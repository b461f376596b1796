/*
 * Reverses PushBackFast's push: negating the amplifier makes PushBack.updateSpeed produce a
 * positive speed, so the entity moves along its look direction, e.g. 0.1 for amplifier 1.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class PushForwardFast extends PushBackFast
{
    public static PushForwardFast instance = new PushForwardFast(MobEffectCategory.NEUTRAL, 0xFFAA00);

    public PushForwardFast(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }

    @Override
    protected int amplifierToSpeed(int amplifier)
    {
        return -amplifier;
    }
}
