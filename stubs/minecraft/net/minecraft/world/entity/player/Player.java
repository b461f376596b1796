// Stand-in for the real Minecraft host (not served by any registry here): a player with inventory, abilities
// and name; the main hand is the selected inventory slot.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final NameAndId nameAndId;

    protected Player(Level level, NameAndId nameAndId) {
        super(EntityTypes.PLAYER, level);
        this.nameAndId = nameAndId;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_DAMAGE, 1.0);
    }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public NameAndId nameAndId() { return nameAndId; }

    public abstract PermissionSet permissions();

    public abstract void sendSystemMessage(Component message);

    @Override
    public Component getName() { return Component.literal(nameAndId.name()); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // Only the ability flag and the genericKill message id are checked; Minecraft also uses
        // the damage-type tag for bypassing invulnerability and the drowning, fall, fire and
        // freeze game rules.
        return super.isInvulnerableTo(level, source) || abilities.invulnerable && !source.getMsgId().equals("genericKill");
    }

    @Override
    protected boolean hasGravity() { return !abilities.flying; }

    @Override
    public String toString() { return nameAndId.name(); }
}
