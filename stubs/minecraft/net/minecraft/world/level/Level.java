// Stand-in for the real Minecraft host (not served by any registry here): a world: a flat ground (solid below
// y = 64, air above) plus the blocks set since, and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import standin.Game;

public abstract class Level implements LevelReader {
    public static final int GROUND_TOP = 64;
    private final boolean clientSide;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    public final RandomSource random = RandomSource.create();

    protected Level(boolean clientSide, Map<BlockPos, BlockState> blocks) {
        this.clientSide = clientSide;
        this.blocks = blocks;
    }

    public boolean isClientSide() { return clientSide; }

    public RandomSource getRandom() { return random; }

    public DamageSources damageSources() { return damageSources; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.getY() < GROUND_TOP ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Ignores flags and updates no neighbours; each server-side change is logged through
     * Game.world.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos.immutable(), state);
        if (!clientSide) Game.world("block " + pos + " " + old + " -> " + state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * dropBlock is ignored: no drops are made.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Always null here; Minecraft returns the block entity at that position.
     */
    public BlockEntity getBlockEntity(BlockPos pos) { return null; }

    public void updateNeighboursOnBlockSet(BlockPos pos, BlockState state) {
    }

    // the y of the first free block above the highest solid or liquid one
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; every type counts solid or liquid blocks, unlike
        // Minecraft.
        int top = GROUND_TOP;
        for (BlockPos pos : blocks.keySet()) {
            if (pos.getX() == x && pos.getZ() == z) top = Math.max(top, pos.getY() + 1);
        }
        for (int y = top; y > -64; y--) {
            BlockState below = getBlockState(new BlockPos(x, y - 1, z));
            if (below.blocksMotion() || below.liquid()) return y;
        }
        return -64;
    }

    public Entity getEntity(int id) { return entities.get(id); }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(type.cast(entity))) {
                list.add(type.cast(entity));
            }
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public List<Player> getPlayers(Predicate<? super Player> predicate) {
        return getEntitiesOfClass(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), predicate);
    }

    public List<Player> players() { return getPlayers(p -> true); }

    /**
     * Never fails and replaces any entity with the same id; Minecraft refuses duplicates.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        if (!clientSide && !(entity instanceof LightningBolt)) Game.world(entity + " spawned at " + entity.position());
        return true;
    }

    /**
     * Does nothing here.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
    }

    /**
     * Silent here.
     */
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
