/*
 * Splits the base fuse into two stages: the first fuse no longer explodes but starts a second
 * fuse, and the blast comes when that second timer reaches secondFuseTime. onAliveTickWork first
 * runs the base fuse. Once that stage is done, it sets SECOND_IGNITED and fuse speed
 * STATE_SECOND_FUSE, and it advances the second timer only while the synched speed is positive.
 * The second radius and fuse length are saved alongside the base values.
 */
package bft.chaostricksmod.ServerSide.Entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BaseCustomCreeperDoubleExplode extends BaseCreeperCustomExplode {
    private static final EntityDataAccessor<Boolean> SECOND_IGNITED = SynchedEntityData.defineId(BaseCustomCreeperDoubleExplode.class,
            EntityDataSerializers.BOOLEAN);
    public static final int STATE_SECOND_FUSE = 2;
    public static final int SECOND_FUSE_DEFAULT = 30;
    /**
     * Ticks counted on the second fuse, reset to 0 whenever the second stage is not running.
     */
    protected int timeSinceTwiceIgnited;
    protected int secondFuseTime = SECOND_FUSE_DEFAULT;
    protected int secondExplosionRadius;
    protected boolean isSecondExplodeDone;

    public BaseCustomCreeperDoubleExplode(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void initBeforeRegisterGoals() {
        super.initBeforeRegisterGoals();
        this.secondExplosionRadius = getInitValForSecondExplosionRadius();
    }

    // can override
    protected int getInitValForSecondExplosionRadius() {
        return 3;
    }

    @Override
    protected void onAliveTickWork() {
        super.onAliveTickWork();
        // The speed is read before this tick's change to STATE_SECOND_FUSE, so it reflects the
        // value left by the base tick.
        int speed = this.getFuseSpeed();
        boolean isIgnited = this.isTwiceIgnited();
        // Once the first stage is done, the second ignition is set and the speed is pushed to 2 on
        // every tick. The base timer stays clamped at its fuse, so it cannot fire again.
        if (isIgnited || this.isFirstExplodeDone) {
            if(this.isFirstExplodeDone && !isIgnited) {
                this.secondIgnite();
            }
            this.setFuseSpeed(STATE_SECOND_FUSE);
        }

        // With both fuses at 30 and no interruption, the blast comes about 60 ticks after priming;
        // the second timer starts counting on the same tick the first stage completes.
        if(this.isFirstExplodeDone && speed > 0) {
            onSecondFuseStateTick();
        }
        else {
            // Any tick before the first stage, or with a non-positive speed, restarts the second
            // fuse from zero.
            this.timeSinceTwiceIgnited = 0;
        }
    }

    protected void onSecondFuseStateTick() {
        this.timeSinceTwiceIgnited++;
        // The timer is clamped, and the flag lets secondExplode run only once.
        if (this.timeSinceTwiceIgnited >= this.secondFuseTime) {
            this.timeSinceTwiceIgnited = this.secondFuseTime;
            if (!this.isSecondExplodeDone) {
                this.isSecondExplodeDone = true;
                secondExplode();
            }
        }
    }

    // the first stage causes no explosion, it only starts the second fuse
    protected void firstExplode() {
        this.debug("first explode");
    }

    protected void secondExplode() {
        this.debug("second explode");
        this.makeExplode(this.secondExplosionRadius);
    }

    public void secondIgnite() {
        this.entityData.set(SECOND_IGNITED, true);
    }

    public boolean isTwiceIgnited() {
        return this.entityData.get(SECOND_IGNITED);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SECOND_IGNITED, false);
    }

    public void addAdditionalSaveData(ValueOutput compound) {
        super.addAdditionalSaveData(compound);

        compound.putShort("SecondFuse", (short)this.secondFuseTime);
        compound.putByte("SecondExplosionRadius", (byte)this.secondExplosionRadius);
        compound.putBoolean("TwiceIgnited", this.isTwiceIgnited());
    }

    public void readAdditionalSaveData(ValueInput compound) {
        super.readAdditionalSaveData(compound);

        // Missing keys fall back to a 30-tick second fuse and the class's initial second radius.
        this.secondFuseTime = compound.getShortOr("SecondFuse", (short)SECOND_FUSE_DEFAULT);
        this.secondExplosionRadius = compound.getByteOr("SecondExplosionRadius", (byte)getInitValForSecondExplosionRadius());
        if (compound.getBooleanOr("TwiceIgnited", false)) {
            this.secondIgnite();
        }

    }
}
