/*
 * Instantaneous harmful effect that scrambles a player's inventory when it starts. One random main
 * slot is swapped with the offhand at once. Then (amplifier + 1) * 5 swaps are queued on
 * ScheduleManager, five per tick counter value. Each queued swap exchanges a slot in the first
 * half of the list with a random slot in the second half.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import bft.chaostricksmod.ServerSide.Managers.ScheduleManager;

import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Disorganization extends BaseEffect {
    public static Disorganization instance = new Disorganization(MobEffectCategory.HARMFUL, 0x5555FF);

    public Disorganization(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);
        if(entity instanceof Player player){
            shuffleInventory(player, amplifier);
        }
    }

    private void shuffleInventory(Player player, int amplifier){
        // The queued tasks share this one RandomSource, drawing from it when they run.
        RandomSource rand = RandomSource.create();
        shuffleHandItem(rand, player);

        Inventory playerInv = player.getInventory();
        NonNullList<ItemStack> items = playerInv.getNonEquipmentItems();

        final int shufflePerTick = 5;
        // For example, amplifier 1 gives 10 swaps, queued under tick values 0 and 1.
        var shuffleMaxCount = (amplifier + 1) * shufflePerTick;

        // Swaps slots of the first half with random slots of the second half, a few swaps per tick
        int currentSwapCount = 0;
        int ticks = 0;
        while(currentSwapCount < shuffleMaxCount)
        {
            // halfSize is taken from the list size when the task is queued, not when it runs.
            var halfSize = items.size() / 2;
            for (int innerStep = 0; innerStep < shufflePerTick; innerStep++)
            {
                // First-half slots are visited in turn and wrap around. With 36 items halfSize is
                // 18, so the 19th swap targets slot 0 again.
                final var slot = currentSwapCount % halfSize;
                currentSwapCount++;
                // The loop's tick counter is passed with each task, so each group of five gets the
                // next value.
                ScheduleManager.getInstance().addTask(() -> {
                    // The second-half partner is chosen when the task runs, not when it is queued.
                    int j = rand.nextInt(halfSize);
                    var len = items.size();
                    // The list may have shrunk since the task was queued. An index past its
                    // current size skips that swap.
                    if(slot >= len || halfSize + j >= len){
                        return; // shuffle can be called when inventory size changed
                    }
                    ItemStack itemStack = items.get(slot);
                    items.set(slot, items.get(halfSize + j));
                    items.set(halfSize + j, itemStack);
                }, ticks);
            }
            ticks++;
        }
    }

    private void shuffleHandItem(RandomSource rand, Player player)
    {
        Inventory playerInv = player.getInventory();
        NonNullList<ItemStack> items = playerInv.getNonEquipmentItems();

        // The slot is drawn from the whole list, so it may hold an empty stack, which then moves
        // to the offhand.
        int slot = rand.nextInt(items.size());
        ItemStack swapStack = items.get(slot);
        ItemStack offhandStack = player.getItemBySlot(EquipmentSlot.OFFHAND);

        items.set(slot, offhandStack);
        player.setItemSlot(EquipmentSlot.OFFHAND, swapStack);
    }

    @Override
    public boolean isInstantaneous() {
        return true;
    }
}
