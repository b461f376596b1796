/*
 * Clears a path on the server for an entity moving up by breaking, with drops, each
 * motion-blocking block in a short column above its eye position.
 */
package bft.chaostricksmod.ServerSide.Utility;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BlockUtility {
    // breaks the solid blocks above the head that the upward motion would hit this tick
    public static void ClearUpMovingWay(LivingEntity entity) {
        Level world = entity.level();
        if (world.isClientSide()) return;

        BlockPos head = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        // Example: an upward speed of 1.3 gives ceil 2 plus 1, so 3 blocks are checked. A still
        // entity, or one falling slower than 1 per tick, still gets 1 block checked, since the
        // ceil is 0. At -1.5 the ceil is -1, the height is 0 and nothing is checked.
        int height = Mth.ceil(entity.getDeltaMovement().y) + 1;
        for (int i = 1; i <= height; i++) {
            BlockPos pos = head.above(i);
            if (world.getBlockState(pos).blocksMotion()) {
                world.destroyBlock(pos, true);
            }
        }
    }
}
