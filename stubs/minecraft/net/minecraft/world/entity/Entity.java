// Stand-in for the real Minecraft host (not served by any registry here): the base of every entity, with
// position, motion, fire, removal, names, NBT loading and block collisions.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/**
 * Only fire, removal, names and a small NBT load are modelled here; there are no passengers, UUIDs
 * or dimensions, and movement tests points against blocks instead of sweeping the bounding box as
 * the game does.
 */
public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private int id = NEXT_ID.getAndIncrement();
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public boolean horizontalCollision;
    private boolean onGround;
    public double fallDistance;
    public int tickCount;
    private int remainingFireTicks = -1;
    private RemovalReason removalReason;
    private Component customName;
    private boolean customNameVisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public double getEyeY() { return position.y + type.getHeight() * 0.85; }

    public Vec3 getEyePosition() { return new Vec3(position.x, getEyeY(), position.z); }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + type.getHeight(), position.z + w);
    }

    public float getBbWidth() { return type.getWidth(); }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void setPos(Vec3 pos) { position = pos; }

    public void snapTo(Vec3 pos, float yRot, float xRot) {
        setPos(pos);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) { snapTo(new Vec3(x, y, z), yRot, xRot); }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        fallDistance = 0;
        if (!level.isClientSide()) Game.world(this + " teleported to " + position);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public Vec3 getKnownMovement() { return deltaMovement; }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean onGround() { return onGround; }

    // this host has no movement keys: nobody sneaks or sprints
    public boolean isShiftKeyDown() { return false; }

    public boolean isSprinting() { return false; }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        if (isRemoved()) return;
        removalReason = reason;
        if (!level.isClientSide()) Game.world(this + " removed (" + reason.name().toLowerCase() + ")");
        onRemoval(reason);
    }

    public void onRemoval(RemovalReason reason) {
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void kill(ServerLevel level) { remove(RemovalReason.KILLED); }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        if (level.isClientSide()) return;
        // Only the block at the feet is checked, where the game checks every block the box
        // touches; lava ignites for 8 seconds here, against 15 in the game.
        BlockState feet = level.getBlockState(blockPosition());
        if (feet.is(Blocks.FIRE) || feet.is(Blocks.LAVA)) {
            igniteForSeconds(8);
            hurtServer((ServerLevel) level, feet.is(Blocks.FIRE) ? damageSources().inFire() : damageSources().lava(), feet.is(Blocks.FIRE) ? 1 : 4);
        }
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) hurtServer((ServerLevel) level, damageSources().onFire(), 1);
            remainingFireTicks--;
            if (remainingFireTicks == 0) remainingFireTicks = -1;
        }
    }

    public boolean isOnFire() { return remainingFireTicks > 0; }

    public void setRemainingFireTicks(int ticks) {
        if (remainingFireTicks <= 0 && ticks > 0 && !level.isClientSide()) Game.world(this + " set on fire for " + ticks + " ticks");
        remainingFireTicks = ticks;
    }

    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) setRemainingFireTicks(ticks);
    }

    public void igniteForSeconds(float seconds) { igniteForTicks((int) (seconds * 20)); }

    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        setRemainingFireTicks(remainingFireTicks + 1);
        if (remainingFireTicks == 0) igniteForSeconds(8);
        hurtServer(level, damageSources().lightningBolt(), 5.0F);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return isRemoved(); }

    public DamageSources damageSources() { return level.damageSources(); }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    /**
     * Plays nothing, and gameEvent below emits nothing, where the game plays the sound and sends
     * the event to listeners.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    public void gameEvent(Holder<GameEvent> event) {
    }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    /**
     * Drops at the feet with no empty-stack check; the game returns null for an empty stack.
     */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemLike item) {
        ItemEntity drop = new ItemEntity(level, getX(), getY(), getZ(), new ItemStack(item));
        level.addFreshEntity(drop);
        return drop;
    }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { customName = name; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public Component getName() { return customName != null ? customName : Component.literal(type.toShortString()); }

    /**
     * Reads only the name, its visibility and fire; the game also reads position, motion, rotation
     * and more, and parses the name as a text component rather than plain text.
     */
    public void load(ValueInput input) {
        input.getString("CustomName").ifPresent(name -> setCustomName(Component.literal(name)));
        setCustomNameVisible(input.getBooleanOr("CustomNameVisible", false));
        remainingFireTicks = input.getShortOr("Fire", (short) 0);
        readAdditionalSaveData(input);
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected boolean isSolidAt(double x, double y, double z) {
        return level.getBlockState(BlockPos.containing(x, y, z)).blocksMotion();
    }

    // moves by the motion, stopped by solid blocks; lands on the ground
    protected void move() {
        Vec3 m = deltaMovement;
        double x = position.x + m.x, z = position.z + m.z, y = position.y;
        double h = type.getHeight();
        // Blocks are tested at two points on the entity's centre column, so its width is ignored;
        // the game collides the whole bounding box.
        horizontalCollision = isSolidAt(x, y + 0.01, z) || isSolidAt(x, y + Math.min(h, 1.5), z);
        if (horizontalCollision) {
            x = position.x;
            z = position.z;
            m = new Vec3(0, m.y, 0);
        }
        double ny = y + m.y;
        boolean landed = false;
        if (m.y <= 0) {
            for (int by = (int) Math.ceil(y) - 1; by >= Math.floor(ny - 1.0E-3); by--) {
                if (by + 1 <= y + 1.0E-7 && isSolidAt(x, by, z)) {
                    ny = by + 1;
                    landed = true;
                    m = new Vec3(m.x, 0, m.z);
                    break;
                }
            }
        } else {
            for (int by = (int) Math.floor(y + h); by <= Math.floor(ny + h); by++) {
                if (by >= y + h - 1.0E-7 && isSolidAt(x, by, z)) {
                    ny = by - h;
                    m = new Vec3(m.x, 0, m.z);
                    break;
                }
            }
        }
        onGround = landed;
        if (!landed && ny < y) fallDistance += y - ny;
        position = new Vec3(x, ny, z);
        deltaMovement = m;
        if (landed && fallDistance > 0) {
            double distance = fallDistance;
            fallDistance = 0;
            causeFallDamage(distance, 1.0F, damageSources().fall());
        }
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) { return false; }

    @Override
    public String toString() {
        return type.toShortString() + (customName != null ? " '" + customName.getString() + "'" : "") + "#" + id;
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }
}
