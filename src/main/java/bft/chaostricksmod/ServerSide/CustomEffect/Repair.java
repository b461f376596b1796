/*
 * Restores the durability of every equipped item on entities carrying this effect, repairing
 * amplifier + 1 damage points every 60 ticks in the server tick.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Repair extends BaseEffect
{
    public static Repair instance = new Repair(MobEffectCategory.BENEFICIAL, 0xAA00);

    public Repair(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier)
    {
        super.applyEffectTick(world, entity, amplifier);

        if (entity.isEffectiveAi())
        {
            // Runs only when tickCount is a multiple of 60, so about once every three seconds at
            // 20 ticks per second.
            if (entity.tickCount % 60 == 0)
            {
                for (EquipmentSlot slot: EquipmentSlot.values())
                {
                    ItemStack stack = entity.getItemBySlot(slot);
                    if (!stack.isEmpty() && stack.isDamaged())
                    {
                        // Damage is clamped at 0: amplifier 2 on an item with 2 damage gives max(2
                        // - 3, 0) = 0.
                        stack.setDamageValue(Math.max(stack.getDamageValue() - (amplifier + 1), 0));
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean isInstantaneous()
    {
        return true;
    }
}
