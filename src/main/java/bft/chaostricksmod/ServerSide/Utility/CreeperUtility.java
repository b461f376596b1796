package bft.chaostricksmod.ServerSide.Utility;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class CreeperUtility {

    // sets fire on the free blocks with a solid floor in the cube around the entity
    public static void makeAroundBlocksFire3D(Entity entity, int radius, double chance) {
        makeAroundBlocksFire(entity, radius, radius, chance);
    }

    // the same on the entity's own layer only
    public static void makeAroundBlocksFire2D(Entity entity, int radius, double chance) {
        makeAroundBlocksFire(entity, radius, 0, chance);
    }

    private static void makeAroundBlocksFire(Entity entity, int radius, int radiusY, double chance) {
        Level world = entity.level();
        RandomSource random = world.getRandom();
        BlockPos center = entity.blockPosition();
        for (BlockPos pos : BlockPos.withinManhattan(center, radius, radiusY, radius)) {
            if (world.getBlockState(pos).isAir() && world.getBlockState(pos.below()).blocksMotion() && random.nextDouble() < chance) {
                world.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
            }
        }
    }

    public static void requestTeleport(Entity entity, double x, double y, double z) {
        entity.teleportTo(x, y, z);
    }

    // the entities of the class around the entity, itself left out
    public static <T extends Entity> List<T> getAllEntitiesInRadius(Class<T> type, double radius, Entity entity) {
        return entity.level().getEntitiesOfClass(type, entity.getBoundingBox().inflate(radius),
                candidate -> candidate != entity && candidate.distanceTo(entity) <= radius);
    }

    // fills the ellipsoid of the given radii around the entity with the block; onlyReplaceable keeps solid blocks
    public static void blockExplosionAtEntityRange(Entity entity, BlockState state, int rangeX, int rangeY, int rangeZ, boolean onlyReplaceable, double chance) {
        liquidExplosionAtEntityRange(entity, state, state, rangeX, rangeY, rangeZ, onlyReplaceable, chance);
    }

    // like blockExplosionAtEntityRange: each position gets the source block with the chance, else the flowing one
    public static void liquidExplosionAtEntityRange(Entity entity, BlockState source, BlockState flowing, int rangeX, int rangeY, int rangeZ, boolean onlyReplaceable, double chance) {
        Level world = entity.level();
        RandomSource random = world.getRandom();
        BlockPos center = entity.blockPosition();
        for (BlockPos pos : BlockPos.withinManhattan(center, rangeX, rangeY, rangeZ)) {
            double dx = (pos.getX() - center.getX()) / (rangeX + 0.5);
            double dy = (pos.getY() - center.getY()) / (rangeY + 0.5);
            double dz = (pos.getZ() - center.getZ()) / (rangeZ + 0.5);
            if (dx * dx + dy * dy + dz * dz > 1.0) continue;
            if (onlyReplaceable && !world.getBlockState(pos).canBeReplaced()) continue;
            world.setBlockAndUpdate(pos, random.nextDouble() < chance ? source : flowing);
        }
    }

    // moves the entity by a random distance between min and max on each axis, in either direction;
    // onTop puts it on the highest block there. Returns the new block position.
    public static Vec3 teleportEntity(Entity entity, int maxX, int maxY, int maxZ, int minX, int minY, int minZ, boolean onTop) {
        RandomSource random = entity.level().getRandom();
        int x = Mth.floor(entity.getX()) + randomOffset(random, minX, maxX);
        int y = Mth.floor(entity.getY()) + randomOffset(random, minY, maxY);
        int z = Mth.floor(entity.getZ()) + randomOffset(random, minZ, maxZ);
        if (onTop) {
            y = entity.level().getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        }
        requestTeleport(entity, x + 0.5, y, z + 0.5);
        return new Vec3(x, y, z);
    }

    private static int randomOffset(RandomSource random, int min, int max) {
        int size = Math.min(min, max) + random.nextInt(Math.abs(max - min) + 1);
        return random.nextBoolean() ? size : -size;
    }
}
