/*
 * A two-stage creeper whose first blast gathers nearby entities at one relocated spot. The first
 * entity found in the blast radius is teleported through CreeperUtility.teleportEntity, and the
 * position it returns becomes the meeting point. The other entities, then the creeper itself, are
 * sent to spots around that point. The second fuse length has a default that also serves as the
 * load fallback.
 */
package bft.chaostricksmod.ServerSide.Entities;

import bft.chaostricksmod.ServerSide.Utility.CreeperUtility;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

public class TeleportCreeper extends BaseCustomCreeperDoubleExplode {
    /**
     * Assigned in the constructor and also used when saved data has no "SecondFuse" value.
     */
    public final static int SECOND_FUSE_DEFAULT= 15;


    public TeleportCreeper(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
        secondFuseTime = SECOND_FUSE_DEFAULT;
    }

    @Override
    protected int getInitValForFirstExplosionRadius(){
        // Radius for the first blast; firstExplode also uses firstExplosionRadius as the search
        // radius for entities to move.
        return 6;
    }

    @Override
    protected void firstExplode() {
        super.firstExplode();
        // Stays true until the first entity sets teleportPos, so the initial position() value is
        // only a placeholder that is never used for a teleport.
        boolean needInitPos = true;
        Vec3 teleportPos = position();
        for (Entity entity : CreeperUtility.getAllEntitiesInRadius(Entity.class, firstExplosionRadius, this)) {
            if (needInitPos) {
                // The fixed arguments go straight to the utility; only the returned position
                // matters here, as the target for everyone else.
                teleportPos = CreeperUtility.teleportEntity(entity, 20, 0, 20, 8, 0, 8, true);
                needInitPos = false;
                continue;
            }
            // A fresh random source is created for each entity. Each horizontal offset is 0.5 +
            // 1.6*r - 0.8 with r in [0,1), which gives a range of [-0.3, 1.3). For example, r=0.5
            // gives +0.5.
            var random = RandomSource.create();
            CreeperUtility.requestTeleport(entity,
                    teleportPos.x() + 0.5 + 1.6*random.nextDouble() - 0.8,
                    teleportPos.y(),
                    teleportPos.z() + 0.5 + 1.6*random.nextDouble() - 0.8
            );
        }
        // The creeper moves only if at least one entity was found, landing at +0.5 on x and z from
        // the meeting point.
        if (!needInitPos) {
            CreeperUtility.requestTeleport(this,
                    teleportPos.x() + 0.5,
                    teleportPos.y(),
                    teleportPos.z() + 0.5
            );
        }

    }

    @Override
    public void readAdditionalSaveData(ValueInput compound) {
        super.readAdditionalSaveData(compound);
        // Read after super so this value overrides whatever the base class loaded, and falls back
        // to 15 when the key is absent.
        secondFuseTime = compound.getShortOr("SecondFuse", (short) SECOND_FUSE_DEFAULT);
    }
}
