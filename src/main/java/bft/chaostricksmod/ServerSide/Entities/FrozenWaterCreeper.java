/*
 * Creeper variant that is immune to fire-tagged damage and is put out on every alive tick. After
 * its single base explosion it places water around itself through CreeperUtility's block explosion
 * helper.
 */
package bft.chaostricksmod.ServerSide.Entities;

import bft.chaostricksmod.ServerSide.Utility.CreeperUtility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class FrozenWaterCreeper extends BaseCreeperCustomExplode {
    public FrozenWaterCreeper(EntityType<? extends Monster> type, Level worldIn) {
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
        // Uses the default water block state and runs after the base blast, so the water is not
        // removed by that explosion.
        CreeperUtility.blockExplosionAtEntityRange(this, Blocks.WATER.defaultBlockState(), 10, 5, 10, true, 1.0);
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
