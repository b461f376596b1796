// Stand-in for the real Minecraft host (not served by any registry here): a stack of items with its damage.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import standin.Game;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }

    public Item getItem() { return item; }

    public void shrink(int n) { count -= n; }

    public boolean is(Item other) { return item == other; }

    public boolean is(TagKey<Item> tag) { return item.is(tag); }

    public boolean isDamageableItem() { return item.getMaxDamage() > 0; }

    public boolean isDamaged() { return isDamageableItem() && damage > 0; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int value) {
        int old = damage;
        damage = Math.max(0, Math.min(value, item.getMaxDamage()));
        if (old != damage) Game.world(item + " damage " + old + " -> " + damage);
    }

    /**
     * Unbreaking and creative mode never reduce or skip the damage here, unlike Minecraft, and
     * each damage change is logged through Game.world.
     */
    public void hurtAndBreak(int amount, LivingEntity owner, EquipmentSlot slot) {
        if (!isDamageableItem()) return;
        setDamageValue(damage + amount);
        if (damage >= item.getMaxDamage()) {
            shrink(1);
            owner.setItemSlot(slot, EMPTY);
        }
    }

    @Override
    public String toString() { return isEmpty() ? "empty" : count + " " + item + (isDamaged() ? " (damage " + damage + ")" : ""); }
}
