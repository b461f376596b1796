/*
 * A creeper that ignores fire damage, keeps itself extinguished, and adds a water-filling blast on
 * top of its base first explosion.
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
import net.minecraft.world.level.material.Fluids;

public class WaterCreeper extends BaseCreeperCustomExplode {
    public WaterCreeper(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel world, DamageSource source) {
        // Any damage tagged as fire is reported as blocked before the base checks are consulted.
        if (source.is(DamageTypeTags.IS_FIRE)) return true;
        return super.isInvulnerableTo(world, source);
    }

    @Override
    protected void firstExplode() {
        super.firstExplode();
        // Runs after the base explosion, placing water source and flowing-water block states
        // through the utility with fixed size and option arguments.
        CreeperUtility.liquidExplosionAtEntityRange(this,
                Blocks.WATER.defaultBlockState(),
                Fluids.FLOWING_WATER.defaultFluidState().createLegacyBlock(),
                2, 2, 2,
                true, 1.0
        );
    }

    @Override
    protected void onAliveTickWork() {
        super.onAliveTickWork();
        // Clearing fire ticks on each alive tick stops burning that comes from sources other than
        // fire damage, such as the visual state or lingering ticks.
        if(this.isOnFire()) setRemainingFireTicks(0);
    }
}
