/*
 * Runs the mod's bft_ server commands through chat and checks their effects on entities and blocks
 * of the overworld. Through otherDimension, it also checks that a command aimed at the player
 * named Other acts only in that player's level. Each test starts from a new world with commands
 * allowed. Entities are looked up by class inside WORLD, so anything placed outside that box goes
 * uncounted.
 */
package bft.chaostricksmod;

import static bft.chaostricksmod.TestHost.level;
import static bft.chaostricksmod.TestHost.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bft.chaostricksmod.ServerSide.Entities.BaseCreeperCustomExplode;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerCommandsTest {
    /**
     * Spans x and z from -100 to 100 and y from 0 to 200, centred on the player's spawn column.
     */
    private static final AABB WORLD = new AABB(-100, 0, -100, 100, 200, 100);

    @BeforeEach
    void newWorld() {
        TestHost.newWorld(true);
    }

    private static <T extends Entity> List<T> all(Class<T> type) {
        return level().getEntitiesOfClass(type, WORLD);
    }

    // a second player, "Other", at the same place in another dimension
    private static ServerLevel otherDimension() {
        // A second level on the same server. The player goes into the server's player list, so
        // commands that name Other can reach it, and into that level as an entity.
        ServerLevel dimension = new ServerLevel(TestHost.game.server());
        ServerPlayer other = new ServerPlayer(TestHost.game.server(), dimension, new NameAndId(UUID.randomUUID(), "Other"));
        other.setPos(0.5, 64, 0.5);
        TestHost.game.server().getPlayerList().getPlayers().add(other);
        dimension.addFreshEntity(other);
        return dimension;
    }

    @Test
    void summonPlacesNamedEntitiesBetweenTheRadiiWithTheNbt() {
        // Summons three creepers named Bob with the NBT {ignited:1b}. The loop expects each to
        // stand 10 to 20 blocks from the player on both the x and z axes, with a visible name and
        // the ignited state applied.
        type("bft_summon @s chaostricks:creeper Bob 3 10 20 0 0 10 20 {ignited:1b}");

        List<BaseCreeperCustomExplode> creepers = all(BaseCreeperCustomExplode.class);
        assertEquals(3, creepers.size());
        for (BaseCreeperCustomExplode creeper : creepers) {
            assertEquals("Bob", creeper.getCustomName().getString());
            assertTrue(creeper.isCustomNameVisible());
            // Distances are measured from 0.5, the centre of the column the player stands in.
            double dx = Math.abs(creeper.getX() - 0.5), dz = Math.abs(creeper.getZ() - 0.5);
            assertTrue(dx >= 10 && dx <= 20 && dz >= 10 && dz <= 20, creeper.position().toString());
            assertTrue(creeper.isIgnited());
        }

        // Only the type and name are given; the count check below shows this yields a single cat.
        type("bft_summon @s minecraft:cat Tom");
        assertEquals("Tom", all(Cat.class).getFirst().getCustomName().getString());

        ServerLevel other = otherDimension();
        type("bft_summon Other minecraft:cat Kit");
        assertEquals("Kit", other.getEntitiesOfClass(Cat.class, WORLD).getFirst().getCustomName().getString());
        // Kit went to Other's level, so the overworld still holds only Tom.
        assertEquals(1, all(Cat.class).size());
    }

    @Test
    void summonTopPutsEntitiesOnTheHighestBlock() {
        // Builds stone pillars from y 64 to 69 at x 5 and x -5 on z 0, so the top surface of each
        // is at y 70.
        for (int y = 64; y < 70; y++) {
            level().setBlockAndUpdate(new BlockPos(5, y, 0), Blocks.STONE.defaultBlockState());
            level().setBlockAndUpdate(new BlockPos(-5, y, 0), Blocks.STONE.defaultBlockState());
        }
        // Both cats must stand at exactly y 70.0, on top of the pillars rather than on the ground
        // beside them.
        type("bft_summon_top @s minecraft:cat Top 2 5 5");

        assertEquals(2, all(Cat.class).size());
        all(Cat.class).forEach(cat -> assertEquals(70.0, cat.getY()));
    }

    @Test
    void killAllMonstersKillsTheEnemiesOnePerTickAndSparesTheOthers() {
        // Two creepers 20 to 30 blocks away, and one cat.
        type("bft_summon @s chaostricks:creeper A 2 20 30 0 0 20 30");
        type("bft_summon @s minecraft:cat Tom");

        type("bft_kill_all_monsters");
        // Right after the command, one creeper is gone; the other goes on the next tick, one kill
        // per tick.
        assertEquals(1, all(BaseCreeperCustomExplode.class).size());
        TestHost.ticks(1);
        assertEquals(0, all(BaseCreeperCustomExplode.class).size());
        // The cat is not an enemy and must survive.
        assertEquals(1, all(Cat.class).size());
    }

    @Test
    void explodeAllMonstersExplodesAtEachEnemyThenKillsIt() {
        type("bft_summon @s chaostricks:creeper A 1 20 20 0 0 20 20");
        // The block under the creeper is recorded before the blast, so its removal can be checked
        // afterwards.
        BlockPos below = all(BaseCreeperCustomExplode.class).getFirst().blockPosition().below();

        type("bft_explode_all_monsters 2");
        // The radius of 2 comes from the argument, and the printed line marks the blast as the tnt
        // kind.
        assertTrue(TestHost.printed("radius 2.0 (tnt)"));
        assertTrue(level().getBlockState(below).isAir());
        // The creeper must also be gone after the explosion at its position.
        assertEquals(0, all(BaseCreeperCustomExplode.class).size());
    }

    @Test
    void setBlockAllPlayersReplacesKeepsAndDestroys() {
        BlockPos above = new BlockPos(0, 66, 0);
        // Offset 0 2 0 from the player, whose feet are at y 64, puts the block at y 66.
        type("bft_set_block_all_players 0 2 0 minecraft:stone");
        assertTrue(level().getBlockState(above).is(Blocks.STONE));
        // keep leaves the existing stone in place, while destroy and replace both overwrite it.
        type("bft_set_block_all_players 0 2 0 minecraft:glass keep");
        assertTrue(level().getBlockState(above).is(Blocks.STONE));
        type("bft_set_block_all_players 0 2 0 minecraft:glass destroy");
        assertTrue(level().getBlockState(above).is(Blocks.GLASS));
        type("bft_set_block_all_players 0 2 0 minecraft:cobblestone replace");
        assertTrue(level().getBlockState(above).is(Blocks.COBBLESTONE));
    }

    @Test
    void damageHealthLowersTheHealthOfEveryTarget() {
        type("bft_damage_health @a 5");
        // @a holds only the one player here, so health drops from 20 to 15.
        assertEquals(15.0F, TestHost.player().getHealth());
    }

    @Test
    void removeTorchesClearsTheTorchesInRangeOnly() {
        // Four blocks are placed: a torch near the player; a wall torch 30 out on x and z and 15
        // up; a glass block, which is not a torch; and a torch at x 31, just past a range of 30.
        level().setBlockAndUpdate(new BlockPos(3, 64, 0), Blocks.TORCH.defaultBlockState());
        level().setBlockAndUpdate(new BlockPos(-30, 79, 30), Blocks.WALL_TORCH.defaultBlockState());
        level().setBlockAndUpdate(new BlockPos(2, 64, 0), Blocks.GLASS.defaultBlockState());
        level().setBlockAndUpdate(new BlockPos(31, 64, 0), Blocks.TORCH.defaultBlockState());

        type("bft_remove_torches @s 29 15 30");
        // A first argument of 29 is below the argument's minimum of 30, so the command is refused
        // with this parse error.
        assertTrue(TestHost.printed("Integer must not be less than 30, found 29"));
        type("bft_remove_torches @s 30 15 30");
        // Removal is given 60 ticks to complete.
        TestHost.ticks(60);

        assertTrue(level().getBlockState(new BlockPos(3, 64, 0)).isAir());
        assertTrue(level().getBlockState(new BlockPos(-30, 79, 30)).isAir());
        assertTrue(level().getBlockState(new BlockPos(2, 64, 0)).is(Blocks.GLASS));
        // The torch at x 31 lies outside the horizontal range of 30, so it stays.
        assertFalse(level().getBlockState(new BlockPos(31, 64, 0)).isAir());

        ServerLevel other = otherDimension();
        level().setBlockAndUpdate(new BlockPos(3, 64, 0), Blocks.TORCH.defaultBlockState());
        other.setBlockAndUpdate(new BlockPos(3, 64, 0), Blocks.TORCH.defaultBlockState());
        // Aimed at Other, so only the torch in Other's level is removed; the same spot in the
        // overworld keeps its torch.
        type("bft_remove_torches Other 30 15 30");
        TestHost.ticks(60);
        assertTrue(other.getBlockState(new BlockPos(3, 64, 0)).isAir());
        assertTrue(level().getBlockState(new BlockPos(3, 64, 0)).is(Blocks.TORCH));
    }
}
