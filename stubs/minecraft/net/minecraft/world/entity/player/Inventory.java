// Stand-in for the real Minecraft host (not served by any registry here): a player's 36 inventory slots and the selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    private int selected;

    public NonNullList<ItemStack> getNonEquipmentItems() { return items; }

    public ItemStack getItem(int slot) { return items.get(slot); }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public int getSelectedSlot() { return selected; }

    public ItemStack getSelectedItem() { return items.get(selected); }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) text.append(text.isEmpty() ? "" : ", ").append(i).append(": ").append(items.get(i));
        }
        return "[" + text + "]";
    }
}
