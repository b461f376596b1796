/*
 * Instantaneous harmful effect that strikes the affected entity with a lightning bolt.
 * CreateLightningBoltOnServer is a static helper that can be called with any entity standing in a
 * server level. It spawns a bolt that is not visual-only at the bottom centre of the entity's
 * block.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import bft.chaostricksmod.ServerSide.Utility.MathUtility;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Lightning  extends BaseEffect {

    public static Lightning instance = new Lightning(MobEffectCategory.HARMFUL,0xFFAA00);

    public Lightning(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        super.applyEffectTick(world, entity, amplifier);
        // The helper gets the level from the entity itself, not from the world parameter.
        CreateLightningBoltOnServer(entity);
        return true;
    }

    @Override
    public boolean isInstantaneous() {
        return true;
    }

    public static void CreateLightningBoltOnServer(Entity entity) {
        // The cast requires a server-side level. On a client level it throws ClassCastException.
        ServerLevel world = (ServerLevel) entity.level();
        LightningBolt boltEntity = EntityTypes.LIGHTNING_BOLT.create(world, EntitySpawnReason.COMMAND);
         // If the entity cannot be created, an error is logged and nothing is spawned.
         if(boltEntity == null) {
             SharedUtility.logger.error("ChaosTricks Lightning effect can't create lighting entity");
             return;
         }
        // The position is turned into integer block coordinates through MathUtility.
        var blockPos = new BlockPos(MathUtility.convertVec3To3i(entity.position()));
        // For example, block (3, 64, -2) puts the bolt at (3.5, 64, -1.5), with yaw and pitch both
        // zero.
        boltEntity.snapTo(Vec3.atBottomCenterOf(blockPos), 0.0F, 0.0F);
        // Setting visual-only to false means the bolt deals damage and can start fires, instead of
        // only being shown.
        boltEntity.setVisualOnly(false);
        world.addFreshEntity(boltEntity);
    }
}
