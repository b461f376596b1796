// Stand-in for the real Minecraft host (not served by any registry here): the server's world: ticks its
// entities and makes explosions (blocks broken as the interaction and mob_griefing allow, entities hurt and pushed;
// as in the game, an explosion leaves out the entity that is its source).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

import standin.Game;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, new HashMap<>());
        this.server = server;
    }

    // the client's copy of the world reads the same blocks
    public java.util.Map<BlockPos, BlockState> blocksView() { return blocks; }

    public MinecraftServer getServer() { return server; }

    public GameRules getGameRules() { return server.getGameRules(); }

    public boolean tryAddFreshEntityWithPassengers(Entity entity) { return addFreshEntity(entity); }

    public void tick() {
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    @Override
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        boolean breaks = interaction == ExplosionInteraction.TNT || interaction == ExplosionInteraction.BLOCK
                || interaction == ExplosionInteraction.MOB && getGameRules().get(GameRules.MOB_GRIEFING);
        Vec3 center = new Vec3(x, y, z);
        int broken = 0;
        if (breaks) {
            int r = (int) Math.ceil(radius);
            BlockPos origin = BlockPos.containing(x, y, z);
            for (BlockPos pos : BlockPos.withinManhattan(origin, r, r, r)) {
                BlockState state = getBlockState(pos);
                // Every non-air, non-liquid block whose center is within the radius breaks, unlike
                // the game, whose rays lose strength to blast resistance and randomness.
                if (state.isAir() || state.liquid() || Vec3.atCenterOf(pos).distanceTo(center) > radius) continue;
                blocks.put(pos, Blocks.AIR.defaultBlockState());
                broken++;
            }
        }
        Game.world("explosion at " + center + " radius " + radius + " (" + interaction.name().toLowerCase() + "): " + broken + " blocks broken");
        double reach = radius * 2;
        for (LivingEntity entity : getEntitiesOfClass(LivingEntity.class, new net.minecraft.world.phys.AABB(BlockPos.containing(x, y, z)).inflate(reach), e -> e != source)) {
            double distance = entity.position().distanceTo(center) / reach;
            if (distance > 1) continue;
            double impact = 1 - distance;
            // Each entity is taken as fully exposed, unlike the game, which scales the impact by
            // how much of the entity the blast can see.
            entity.hurtServer(this, damageSources().explosion(source), (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
            entity.setDeltaMovement(entity.getDeltaMovement().add(entity.position().subtract(center).normalize().scale(impact)));
        }
    }
}
