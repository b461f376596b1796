/*
 * Creeper variant that is immune to fire-tagged damage and is put out on every alive tick. After
 * its single base explosion it sets fire around itself through CreeperUtility.
 */
package bft.chaostricksmod.ServerSide.Entities;

import bft.chaostricksmod.ServerSide.Utility.CreeperUtility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class FireCreeper extends BaseCreeperCustomExplode {
    public FireCreeper(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel world, DamageSource source) {
        // Every damage source tagged as fire is ignored; all others go to the normal checks.
        if(source.is(DamageTypeTags.IS_FIRE)) {
            return true;
        }
        return super.isInvulnerableTo(world, source);
    }

    @Override
    protected void firstExplode() {
        super.firstExplode();
        // Runs after the blast has already happened, so whatever the utility places is not hit by
        // that explosion.
        CreeperUtility.makeAroundBlocksFire3D(this, 5, 0.5);
    }

    @Override
    protected void onAliveTickWork() {
        super.onAliveTickWork();
        // The fire is cleared every alive tick, so the mob never stays burning.
        if(this.isOnFire()) {
            this.setRemainingFireTicks(0);
        }
    }
}
