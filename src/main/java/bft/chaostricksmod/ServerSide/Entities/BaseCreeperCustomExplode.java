/*
 * Runs a creeper-like hostile mob whose fuse and blast come from its own tick logic, with
 * protected hooks that subclasses override to change the blast. While the mob is alive, each tick
 * calls onAliveTickWork, which moves a fuse timer by the synched fuse speed. After death, tick
 * calls onEntityDieWork once. When the timer reaches firstFuseTime, firstExplode fires once and by
 * default calls makeExplode, which blasts, leaves a cloud of the mob's potion effects and discards
 * the entity. Ignition, charge and fuse speed live in synched entity data, and fuse length,
 * radius, charge and ignition are saved with the entity.
 */
package bft.chaostricksmod.ServerSide.Entities;

import bft.chaostricksmod.ServerSide.Entities.Goals.CustomCreeperSwellGoal;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import java.util.Collection;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.Ocelot;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class BaseCreeperCustomExplode extends Monster {
    /**
     * Fuse speed per tick, synched to clients. A positive value counts the fuse up and
     * STATE_NO_FUSE (-1) counts it back down.
     */
    private static final EntityDataAccessor<Integer> DATA_SWELL_DIR = SynchedEntityData.defineId(BaseCreeperCustomExplode.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_IS_POWERED = SynchedEntityData.defineId(BaseCreeperCustomExplode.class,
            EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_IGNITED = SynchedEntityData.defineId(BaseCreeperCustomExplode.class,
            EntityDataSerializers.BOOLEAN);
    /**
     * Creeper heads this mob has caused to drop as a killer; shouldDropHead allows only the first.
     */
    protected int headsDropped;
    /**
     * Time when this creeper was last in an active state (swelling)
     */
    protected int lastActiveTime;
    /**
     * The amount of time since the creeper was close enough to the player to ignite
     */
    protected int firstTimeSinceIgnited;
    /**
     * How many ticks fuse last
     */
    protected int firstFuseTime = 30;
    /**
     * Radius of the first blast, taken from getInitValForFirstExplosionRadius and replaced by the
     * saved value when loading.
     */
    protected int firstExplosionRadius;
    public static final int STATE_FIRST_FUSE = 1;
    public static final int STATE_NO_FUSE = -1;
    /**
     * Guards so that onEntityDieWork and firstExplode each run at most once per entity instance.
     */
    protected boolean isDiedEventHappened;
    protected boolean isFirstExplodeDone;
    protected boolean canLogOnce = true;

    protected void logOnce(String s) {
        // Only the first message reaches the log, so an error that repeats every tick cannot flood
        // it.
        if(canLogOnce) {
            SharedUtility.logger.error(s);
            canLogOnce = false;
        }
    }

    public void debug(String msg) {
        SharedUtility.logger.info("{} debug: {}", this.getClass().getSimpleName(), msg);
    }

    public BaseCreeperCustomExplode(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
        initBeforeRegisterGoals();
    }

    /**
     * Overrides set their own fields here and must call super so firstExplosionRadius is still
     * filled in.
     */
    protected void initBeforeRegisterGoals() {
        this.firstExplosionRadius = getInitValForFirstExplosionRadius();
    }

    // can override
    protected int getInitValForFirstExplosionRadius() {
        return 3;
    }

    protected void onEntityDieWork() {

    }

    @Override
    public void tick() {
        // Any exception from the custom logic is logged once and swallowed, so super.tick still
        // runs every tick.
        try {
            if (this.isAlive()) {
                onAliveTickWork();
            } else if (!isDiedEventHappened) {
                isDiedEventHappened = true;
                onEntityDieWork();
            }
        }
        catch(Exception e) {
            logOnce("ChaosTricks " + this.getClass().getName() + " tick error: " + e.getMessage());
        }
        super.tick();
    }

    protected void onAliveTickWork() {
        // Keeps the previous timer value so getCreeperFlashIntensity can interpolate between the
        // last tick and this one.
        this.lastActiveTime = this.firstTimeSinceIgnited;
        // A manual ignition forces speed 1 again on every tick, overriding any lower value set
        // meanwhile.
        if (this.isIgnited()) {
            this.setFuseSpeed(STATE_FIRST_FUSE);
        }

        onFirstFuseStateTick();
    }

    protected void onFirstFuseStateTick() {
        int speed = this.getFuseSpeed();
        // The sound plays only on the first primed tick, while the timer is still 0 and the speed
        // is positive.
        if (speed > 0 && this.firstTimeSinceIgnited == 0) {
            this.playSound(SoundEvents.CREEPER_PRIMED, 1.0F, 0.5F);
            this.gameEvent(GameEvent.PRIME_FUSE);
        }

        this.firstTimeSinceIgnited += speed;
        // With speed -1 the timer falls back toward zero but never below it.
        if (this.firstTimeSinceIgnited < 0) {
            this.firstTimeSinceIgnited = 0;
        }

        // With fuse 30 and speed 1 the blast comes on the 30th primed tick. The timer then stays
        // clamped at the fuse, and the flag keeps firstExplode from running again.
        if (this.firstTimeSinceIgnited >= this.firstFuseTime) {
            this.firstTimeSinceIgnited = this.firstFuseTime;
            if (!this.isFirstExplodeDone) {
                this.isFirstExplodeDone = true;
                firstExplode();
            }
        }
    }

    public int getMaxFallDistance() {
        // With a target, the mob accepts falls of 3 plus its health minus 1, truncated; at 20
        // health that is 22 blocks. Without a target the limit is 3.
        return this.getTarget() == null ? 3 : 3 + (int)(this.getHealth() - 1.0F);
    }

    // can override
    protected void firstExplode() {
        makeExplode(this.firstExplosionRadius);
    }

    protected void makeExplode(int radius) {
        Level world = this.level();
        // Nothing happens on the client; only a server level performs the blast and removal.
        if (world instanceof ServerLevel serverWorld) {
            // Blocks are destroyed only when the mob griefing rule is on; otherwise the blast
            // leaves terrain intact.
            Level.ExplosionInteraction explosionMode = serverWorld.getGameRules().get(GameRules.MOB_GRIEFING) ? Level.ExplosionInteraction.MOB : Level.ExplosionInteraction.NONE;
            // A lightning-charged mob doubles the radius, so 3 becomes 6.
            float coeff = this.isCharged() ? 2.0F : 1.0F;
            // The mob is flagged dead, blasted, removed as killed and discarded in one step
            // instead of dying normally.
            this.dead = true;
            serverWorld.explode(this, this.getX(), this.getY(), this.getZ(), radius * coeff, explosionMode);
            this.spawnEffectsCloud();
            this.onRemoval(RemovalReason.KILLED);
            this.discard();
        }
    }

    public void ignite() {
        this.entityData.set(DATA_IS_IGNITED, true);
    }

    public boolean isIgnited() {
        return this.entityData.get(DATA_IS_IGNITED);
    }

    // can override
    protected void registerGoals() {
        // Recomputes the radius here so that the swell goal receives a set value even if goals are
        // registered before this class's constructor body runs.
        this.initBeforeRegisterGoals();
        this.registerCustomGoals(true, this.firstExplosionRadius);
    }

    protected void registerCustomGoals(boolean isSwellingCanBeCanceled, int explodeRadius) {
        // Lower numbers take priority, so the swell goal at 2 outranks avoidance, melee and
        // wandering. The same radius is handed to that goal.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new CustomCreeperSwellGoal(this, isSwellingCanBeCanceled, explodeRadius));
        this.goalSelector.addGoal(3, new AvoidEntityGoal(this, Ocelot.class, 6.0F, 1.0, 1.2));
        this.goalSelector.addGoal(3, new AvoidEntityGoal(this, Cat.class, 6.0F, 1.0, 1.2));
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, false));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // A 500-block follow range lets a chosen target be tracked from very far away.
        return Monster.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.25).add(Attributes.FOLLOW_RANGE, 500.0);
    }

    public boolean causeFallDamage(double fallDistance, float damagePerDistance, DamageSource damageSource) {
        boolean flag = super.causeFallDamage(fallDistance, damagePerDistance, damageSource);
        // Each block fallen adds 1.5 ticks of fuse, capped at five ticks short of the fuse. With
        // fuse 30, a 10-block fall adds 15; a 20-block fall would give 30 but is capped at 25, so
        // a fall alone never completes the fuse.
        this.firstTimeSinceIgnited = (int)(this.firstTimeSinceIgnited + fallDistance * 1.5);
        if (this.firstTimeSinceIgnited > this.firstFuseTime - 5) {
            this.firstTimeSinceIgnited = this.firstFuseTime - 5;
        }

        return flag;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // A new mob starts with no fuse, uncharged and unignited.
        builder.define(DATA_SWELL_DIR, STATE_NO_FUSE);
        builder.define(DATA_IS_POWERED, false);
        builder.define(DATA_IS_IGNITED, false);
    }

    public void addAdditionalSaveData(ValueOutput compound) {
        super.addAdditionalSaveData(compound);
        // The charge is written only when true; loading treats a missing key as false.
        if (this.entityData.get(DATA_IS_POWERED)) {
            compound.putBoolean("powered", true);
        }

        // The values are narrowed to short and byte, so numbers outside those ranges wrap on save.
        compound.putShort("Fuse", (short)this.firstFuseTime);
        compound.putByte("ExplosionRadius", (byte)this.firstExplosionRadius);
        compound.putBoolean("ignited", this.isIgnited());
    }

    public void readAdditionalSaveData(ValueInput compound) {
        super.readAdditionalSaveData(compound);
        this.entityData.set(DATA_IS_POWERED, compound.getBooleanOr("powered", false));
        // Missing keys fall back to a 30-tick fuse and the class's initial radius.
        this.firstFuseTime = compound.getShortOr("Fuse", (short)30);
        this.firstExplosionRadius = compound.getByteOr("ExplosionRadius", (byte)getInitValForFirstExplosionRadius());
        if (compound.getBooleanOr("ignited", false)) {
            this.ignite();
        }
    }

    public float getCreeperFlashIntensity(float partialTicks) {
        // With fuse 30 and the timer at 14, this gives 14 / 28 = 0.5. It reaches 1 two ticks
        // before the blast and exceeds 1 after that.
        float lerp = Mth.lerp(partialTicks, this.lastActiveTime, this.firstTimeSinceIgnited);
        return lerp / (this.firstFuseTime - 2);
    }

    public void setTarget(@Nullable LivingEntity entity) {
        // Goats are never taken as targets; a goat leaves the current target unchanged, while null
        // still clears it.
        if (!(entity instanceof Goat)) {
            super.setTarget(entity);
        }

    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.CREEPER_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.CREEPER_DEATH;
    }

    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean recentlyHitIn) {
        super.dropCustomDeathLoot(world, source, recentlyHitIn);
        Entity entity = source.getEntity();
        // A head drops only when the killer is another creeper of this family that is charged and
        // has not yet dropped one; the count is kept on the killer.
        if (entity != this && entity instanceof BaseCreeperCustomExplode creeperEntity) {
            if (creeperEntity.shouldDropHead()) {
                creeperEntity.onHeadDropped();
                this.spawnAtLocation(world, Items.CREEPER_HEAD);
            }
        }

    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Melee contact reports success without dealing any damage.
        return true;
    }

    public boolean isCharged() {
        return this.entityData.get(DATA_IS_POWERED);
    }

    public int getFuseSpeed() {
        return this.entityData.get(DATA_SWELL_DIR);
    }

    public void setFuseSpeed(int fuseSpeed) {
        this.entityData.set(DATA_SWELL_DIR, fuseSpeed);
    }

    public void thunderHit(ServerLevel world, LightningBolt bolt) {
        super.thunderHit(world, bolt);
        // Being struck by lightning marks the mob charged, which doubles its radius and allows it
        // to make a head drop.
        this.entityData.set(DATA_IS_POWERED, true);
    }

    protected void spawnEffectsCloud() {
        Collection<MobEffectInstance> collection = this.getActiveEffects();
        // No cloud is made when the mob has no active effects.
        if (!collection.isEmpty()) {
            AreaEffectCloud areaEffectCloud = new AreaEffectCloud(this.level(), this.getX(), this.getY(), this.getZ());
            areaEffectCloud.setRadius(2.5F);
            // The cloud starts at radius 2.5 and loses 0.5 each time it applies an effect. Each
            // tick it also loses radius divided by duration, so it reaches zero at the end of its
            // halved duration.
            areaEffectCloud.setRadiusOnUse(-0.5F);
            areaEffectCloud.setWaitTime(10);
            areaEffectCloud.setDuration(areaEffectCloud.getDuration() / 2);
            areaEffectCloud.setRadiusPerTick(-areaEffectCloud.getRadius() / areaEffectCloud.getDuration());

            for(MobEffectInstance effectInstance : collection) {
                // Each active effect is copied into a new instance for the cloud.
                areaEffectCloud.addEffect(new MobEffectInstance(effectInstance));
            }

            this.level().addFreshEntity(areaEffectCloud);
        }

    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        if (itemstack.is(ItemTags.CREEPER_IGNITERS)) {
            SoundEvent soundEvent = itemstack.is(Items.FIRE_CHARGE) ? SoundEvents.FIRECHARGE_USE : SoundEvents.FLINTANDSTEEL_USE;
            Level world = this.level();
            // The sound plays on both client and server, with pitch between 0.8 and 1.2.
            world.playSound(player, this.getX(), this.getY(), this.getZ(), soundEvent, this.getSoundSource(), 1.0F, this.random.nextFloat() * 0.4F + 0.8F);
            // Ignition and item use happen only on the server; the client only plays the sound.
            if (!world.isClientSide()) {
                this.ignite();
                // A stackable igniter such as a fire charge loses one item. A damageable one loses
                // one durability in the slot of the hand used.
                if (!itemstack.isDamageableItem()) {
                    itemstack.shrink(1);
                } else {
                    EquipmentSlot handSlot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
                    itemstack.hurtAndBreak(1, player, handSlot);
                }
            }

            return InteractionResult.SUCCESS;
        } else {
            return super.mobInteract(player, hand);
        }
    }

    public boolean shouldDropHead() {
        // True only for a charged mob that has not yet dropped a head, so each charged killer
        // yields at most one.
        return this.isCharged() && this.headsDropped < 1;
    }

    public void onHeadDropped() {
        ++this.headsDropped;
    }
}
