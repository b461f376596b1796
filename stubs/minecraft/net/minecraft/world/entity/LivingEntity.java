// Stand-in for the real Minecraft host (not served by any registry here): a living entity with health,
// attributes, equipment, status effects (hooks called as the real game does) and simple physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/**
 * Damage takes no armor, enchantment or resistance into account, and no effect ever adds attribute
 * modifiers, unlike the game.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    public float zza;
    private LivingEntity lastHurtByMob;
    public int invulnerableTime;
    private float lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getHealth() { return health; }

    public void setHealth(float value) {
        float old = health;
        health = Math.max(0, Math.min(value, getMaxHealth()));
        if (old != health && !level().isClientSide()) Game.world(this + " health " + old + " -> " + health);
    }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || dead || health <= 0) return false;
        if (source.getEntity() instanceof LivingEntity attacker && attacker != this) lastHurtByMob = attacker;
        float damage = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            damage = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        lastHurt = amount;
        setHealth(health - damage);
        if (health <= 0) die(source);
        return true;
    }

    @Override
    public void kill(ServerLevel level) {
        hurtServer(level, damageSources().genericKill(), Float.MAX_VALUE);
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            Game.world(this + " died (" + source.getMsgId() + ")");
            dropCustomDeathLoot(serverLevel, source, true);
            // The game keeps a dead mob for a 20-tick death animation before removing it and drops
            // its loot table; here a non-player is removed at once with only dropCustomDeathLoot.
            if (!(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    @Override
    public void remove(RemovalReason reason) {
        if (!isRemoved() && level() instanceof ServerLevel serverLevel && (reason == RemovalReason.KILLED || reason == RemovalReason.DISCARDED)) {
            for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
                effect.getEffect().value().onMobRemoved(serverLevel, this, effect.getAmplifier(), reason);
            }
        }
        super.remove(reason);
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // The safe distance is fixed at 3 here, where the game reads it from an attribute.
        int damage = (int) Math.ceil((fallDistance - 3) * multiplier);
        return damage > 0 && level() instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, damage);
    }

    // effects
    public boolean addEffect(MobEffectInstance effect) {
        // The game merges into the old instance, keeping the longer duration at equal amplifier
        // and hiding a weaker longer effect; here an equal or stronger effect replaces the old one
        // outright, so a shorter one can cut the time.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        activeEffects.put(effect.getEffect(), effect);
        if (!level().isClientSide()) {
            Game.world(this + " effect " + effectName(effect.getEffect()) + " added (amplifier " + effect.getAmplifier() + ", " + effect.getDuration() + " ticks)");
            if (old == null) effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
        }
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        if (!level().isClientSide()) Game.world(this + " effect " + effectName(effect) + " ended");
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }

    private static String effectName(Holder<MobEffect> effect) {
        return String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(effect.value()));
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }

    protected void tickEffects() {
        if (!(level() instanceof ServerLevel serverLevel)) return;
        for (Holder<MobEffect> key : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance effect = activeEffects.get(key);
            if (effect == null) continue;
            boolean keep = true;
            if (effect.getDuration() > 0 && key.value().shouldApplyEffectTickThisTick(effect.getDuration(), effect.getAmplifier())) {
                keep = key.value().applyEffectTick(serverLevel, this, effect.getAmplifier());
            }
            effect.tickDownDuration();
            if ((!keep || effect.getDuration() <= 0) && activeEffects.get(key) == effect) removeEffect(key);
        }
    }

    // equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public boolean isEffectiveAi() { return !level().isClientSide(); }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || isRemoved()) return;
        if (invulnerableTime > 0) invulnerableTime--;
        if (health <= 0 && !dead) die(damageSources().genericKill());
        tickEffects();
        if (!isRemoved() && !dead) aiStep();
    }

    protected void aiStep() {
        travel();
    }

    protected boolean hasGravity() { return true; }

    /**
     * Movement input in zza is never read, so mobs only drift and fall; the game turns it into
     * walking.
     */
    protected void travel() {
        move();
        Vec3 m = getDeltaMovement();
        double friction = onGround() ? 0.546 : 0.91;
        double my = !hasGravity() ? m.y * 0.6 : onGround() ? 0 : (m.y - 0.08) * 0.98;
        setDeltaMovement(m.x * friction, my, m.z * friction);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Only health is read; the game also restores effects, attributes and more.
        health = input.getFloatOr("Health", getMaxHealth());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putFloat("Health", health);
    }
}
