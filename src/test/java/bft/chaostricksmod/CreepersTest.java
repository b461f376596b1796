/*
 * Tests the custom creepers in a fresh world per test. Each one is summoned through bft_summon at
 * a fixed distance on the X axis, and the tests then tick the game until a printed explosion line
 * such as "radius 3.0 (mob)" appears. They check the effects that follow: swelling, fire, water
 * and lava, lifting, teleporting, pulling and charging. A last test checks that each creeper type
 * has a renderer whose texture resource exists, and that a charged creeper is drawn with its
 * charge texture.
 */
package bft.chaostricksmod;

import static bft.chaostricksmod.TestHost.level;
import static bft.chaostricksmod.TestHost.player;
import static bft.chaostricksmod.TestHost.printed;
import static bft.chaostricksmod.TestHost.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bft.chaostricksmod.ServerSide.Entities.BaseCreeperCustomExplode;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CreepersTest {

    @BeforeEach
    void newWorld() {
        // Each test starts in a new world, so there are no creepers, blocks or output from earlier
        // tests.
        TestHost.newWorld(true);
    }

    private static BaseCreeperCustomExplode summonNearPlayer(String type, int distance, String nbt) {
        // Summons one creeper named C with min and max X radius both equal to distance and zero Y
        // and Z radii, so it stands exactly distance blocks east or west of the player; trim drops
        // the trailing space when there is no NBT.
        type(("bft_summon @s chaostricks:" + type + " C 1 " + distance + " " + distance + " 0 0 0 0 " + nbt).trim());
        // Takes the first custom creeper in a 100 by 100 box around the origin.
        return level().getEntitiesOfClass(BaseCreeperCustomExplode.class, new AABB(-50, 0, -50, 50, 100, 50)).getFirst();
    }

    private static boolean tickUntilPrinted(String text, int maxTicks) {
        // Checks the output before each tick, so it stops as soon as the text is printed, after at
        // most maxTicks ticks.
        for (int i = 0; i < maxTicks && !printed(text); i++) TestHost.ticks(1);
        return printed(text);
    }

    /**
     * Counts matching blocks within a Manhattan distance of radius around center.
     */
    private static long blocksAround(BlockPos center, int radius, net.minecraft.world.level.block.Block block) {
        long count = 0;
        for (BlockPos pos : BlockPos.withinManhattan(center, radius, radius, radius)) {
            if (level().getBlockState(pos).is(block)) count++;
        }
        return count;
    }

    @Test
    void standardCreeperSwellsNearThePlayerAndExplodesAsMobGriefingAllows() {
        BaseCreeperCustomExplode creeper = summonNearPlayer("creeper", 2, "");
        TestHost.ticks(10);
        // Two blocks from the player, the creeper has started to swell, so its fuse speed is 1.
        assertEquals(1, creeper.getFuseSpeed());
        assertTrue(tickUntilPrinted("radius 3.0 (mob)", 40));
        assertTrue(creeper.isRemoved());

        type("gamerule mob_griefing false");
        // Forty blocks away it would never notice the player, so ignited:1b starts the fuse.
        summonNearPlayer("creeper", 40, "{ignited:1b}");
        // With mob griefing off, the same explosion is reported as (none) and breaks 0 blocks.
        assertTrue(tickUntilPrinted("radius 3.0 (none): 0 blocks broken", 40));
    }

    @Test
    void fireCreeperSetsFireAround() {
        BaseCreeperCustomExplode creeper = summonNearPlayer("fire_creeper", 40, "{ignited:1b}");
        // The position is taken before the explosion, because the creeper is removed when it
        // explodes.
        BlockPos at = creeper.blockPosition();
        assertTrue(tickUntilPrinted("radius 3.0 (mob)", 40));
        assertTrue(blocksAround(at, 6, Blocks.FIRE) > 0);
    }

    @Test
    void liquidCreepersPlaceWaterAndLava() {
        BlockPos water = summonNearPlayer("water_creeper", 40, "{ignited:1b}").blockPosition();
        assertTrue(tickUntilPrinted("radius 3.0 (mob)", 40));
        assertTrue(blocksAround(water, 3, Blocks.WATER) > 0);

        // Clears the water creeper's explosion line so the next wait cannot match it.
        standin.Game.OUTPUT.clear();
        BlockPos lava = summonNearPlayer("magma_creeper", 40, "{ignited:1b}").blockPosition();
        assertTrue(tickUntilPrinted("radius 3.0 (mob)", 40));
        // The lava check searches one block wider than the water check.
        assertTrue(blocksAround(lava, 4, Blocks.LAVA) > 0);
    }

    @Test
    void flyCreeperLiftsThePlayerBeforeItsSecondExplosion() {
        summonNearPlayer("fly_creeper", 2, "");
        double highest = player().getY();
        // Height is only recorded while no explosion has been printed, so only the lift before the
        // explosion counts.
        for (int i = 0; i < 90 && !printed("explosion"); i++) {
            TestHost.ticks(1);
            if (!printed("explosion")) highest = Math.max(highest, player().getY());
        }
        assertTrue(printed("radius 3.0 (mob)"));
        assertTrue(highest > 67, "highest " + highest);
    }

    @Test
    void teleportCreeperTakesThePlayerAwayAndExplodesThere() {
        BaseCreeperCustomExplode creeper = summonNearPlayer("teleport_creeper", 2, "");
        assertTrue(tickUntilPrinted("Player teleported", 60));
        // Horizontal distance from the centre of the origin column, where the player starts.
        double distance = Math.hypot(player().getX() - 0.5, player().getZ() - 0.5);
        assertTrue(distance >= 8 && distance <= 29, "distance " + distance);
        // The creeper ends up next to the player, under two blocks away.
        assertTrue(creeper.distanceTo(player()) < 2);
        assertTrue(tickUntilPrinted("radius 3.0 (mob)", 30));
    }

    @Test
    void magnetCreeperPullsThePlayer() {
        // Invulnerability keeps the player alive for the whole 40 ticks of pulling.
        player().getAbilities().invulnerable = true;
        BaseCreeperCustomExplode creeper = summonNearPlayer("magnet_creeper", 6, "");
        double before = player().getX();
        TestHost.ticks(40);
        // The player must have moved more than one block along X, toward the side the creeper is
        // on.
        assertTrue(Math.abs(player().getX() - before) > 1 && Math.signum(player().getX() - before) == Math.signum(creeper.getX() - before));
    }

    @Test
    void lightningChargesACreeperThatThenExplodesTwiceAsWide() {
        BaseCreeperCustomExplode creeper = summonNearPlayer("creeper", 1, "");
        // The creeper, one block away, must be charged within two ticks, and its explosion radius
        // then doubles from 3.0 to 6.0.
        type("effect give @s chaostricks:lightning 1 0");
        TestHost.ticks(2);
        assertTrue(creeper.isCharged());
        assertTrue(tickUntilPrinted("radius 6.0 (mob)", 40));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void everyCreeperHasARendererWhoseTextureIsInTheResources() {
        var providers = EntityRendererRegistry.providers();
        for (String id : new String[]{"creeper", "fire_creeper", "fly_creeper", "frozen_water_creeper", "magma_creeper", "magnet_creeper", "teleport_creeper", "water_creeper"}) {
            EntityRendererProvider<?> provider = providers.get(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("chaostricks", id)));
            assertNotNull(provider, id);
            LivingEntityRenderer renderer = (LivingEntityRenderer) provider.create(new EntityRendererProvider.Context());
            Identifier texture = renderer.getTextureLocation((CreeperRenderState) renderer.createRenderState());
            // Creepers that use the vanilla texture are skipped, because the mod's resources do
            // not contain it.
            if (texture.getNamespace().equals("minecraft")) continue; // the game's own creeper texture
            // The texture must be present on the classpath under assets/namespace/path.
            assertNotNull(getClass().getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()), texture.toString());
        }

        // a charged creeper is drawn with its charge
        BaseCreeperCustomExplode creeper = summonNearPlayer("creeper", 40, "{powered:1b}");
        // render returns a description of what was drawn, and the charge layer shows up there as
        // creeper_armor.png.
        String drawn = ((LivingEntityRenderer) providers.get(creeper.getType()).create(new EntityRendererProvider.Context())).render(creeper, 1.0F);
        assertTrue(drawn.contains("creeper_armor.png"), drawn);
    }
}
