/*
 * Gives the player the mod's chaostricks effects with /effect and checks what each does to the
 * world, the player and the inventory within a set number of ticks. Each test starts from a new
 * world with cheats on and the player invulnerable, so damaging effects cannot kill it. The first
 * test drops invulnerability only for self_damage. Server effects are checked on the server player
 * and level, and client effects on the client's local player. One test reads LaunchFast's private
 * map by reflection to see its entries freed.
 */
package bft.chaostricksmod;

import static bft.chaostricksmod.TestHost.level;
import static bft.chaostricksmod.TestHost.player;
import static bft.chaostricksmod.TestHost.ticks;
import static bft.chaostricksmod.TestHost.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bft.chaostricksmod.ServerSide.CustomEffect.LaunchFast;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EffectsTest {

    @BeforeEach
    void newWorld() {
        TestHost.newWorld(true);
        player().getAbilities().invulnerable = true;
    }

    @Test
    void instantServerEffectsExplodeBurnRepairAndShuffle() {
        player().getAbilities().invulnerable = false;
        // Lasts one second at amplifier 0. The printed line must report a 2.0 radius blast that
        // breaks no blocks.
        type("effect give @s chaostricks:self_damage 1 0");
        assertTrue(TestHost.printed("radius 2.0 (none): 0 blocks broken"));
        assertTrue(player().getHealth() < 20); // the blast hurts the entity itself
        player().getAbilities().invulnerable = true;
        // The block under the player, at y 63, is still solid after self_damage; explode below is
        // expected to remove it.
        assertTrue(level().getBlockState(new BlockPos(0, 63, 0)).blocksMotion());
        // 40 ticks is twice the 20 ticks of a one-second effect, so each effect has ended before
        // the next one is given.
        ticks(40);

        type("effect give @s chaostricks:explode 1 0");
        assertTrue(level().getBlockState(new BlockPos(0, 63, 0)).isAir());
        ticks(40);

        type("effect give @s chaostricks:fire 1 0");
        assertTrue(player().isOnFire());
        ticks(240);

        // Damage is read only after the long wait above, so the repair is compared against slot 0
        // as it stands at that moment.
        int damage = player().getInventory().getItem(0).getDamageValue();
        // Repair lasts 4 s, which is the 80 ticks waited next, and must lower the damage of slot
        // 0.
        type("effect give @s chaostricks:repair 4 0");
        ticks(80);
        assertTrue(player().getInventory().getItem(0).getDamageValue() < damage);

        Inventory inventory = player().getInventory();
        // The inventory's text form is used as a snapshot of the whole layout, so any moved stack
        // changes it.
        String before = inventory.toString();
        type("effect give @s chaostricks:disorganization 1 0");
        ticks(3);
        assertNotEquals(before, inventory.toString());
        // level one swaps each of the first slots with one of the second half
        assertFalse(inventory.getItem(0).is(Items.DIAMOND_PICKAXE) || inventory.getItem(1).is(Items.BREAD));
        // The shuffle must neither lose nor copy the pickaxe: counted over the main slots and the
        // off hand, there is exactly one.
        assertEquals(1, inventory.getNonEquipmentItems().stream().filter(stack -> stack.is(Items.DIAMOND_PICKAXE)).count()
                + (player().getItemBySlot(EquipmentSlot.OFFHAND).is(Items.DIAMOND_PICKAXE) ? 1 : 0));
    }

    @Test
    void movementEffectsPushAndLaunchThroughTheBlocksAbove() {
        // Amplifier 3. Two ticks later, z must be under 0.3, so the player has moved toward
        // negative z.
        type("effect give @s chaostricks:push_back 1 3");
        ticks(2);
        assertTrue(player().getZ() < 0.3);
        ticks(20);

        BlockPos above = player().blockPosition().above(3);
        // Stone is placed three blocks above the player. Launch must carry the player past y 70
        // and leave that block as air.
        level().setBlockAndUpdate(above, Blocks.STONE.defaultBlockState());
        type("effect give @s chaostricks:launch 1 1");
        ticks(5);
        assertTrue(player().getY() > 70);
        assertTrue(level().getBlockState(above).isAir());
    }

    @Test
    void clientEffectsActOnTheLocalPlayerUntilTheyEnd() {
        ticks(60); // the client waits 3 s after joining
        type("effect give @s chaostricks:flight 1 0");
        ticks(2);
        // mayfly is read on the client's player, not the server player, because this effect acts
        // on the local player.
        assertTrue(Minecraft.getInstance().player.getAbilities().mayfly);
        ticks(25);
        // After 25 more ticks, past the 20 of a one-second effect, flight must be taken away
        // again.
        assertFalse(Minecraft.getInstance().player.getAbilities().mayfly);
    }

    @Test
    void lightningStormStrikesAgainAfterItsDelay() {
        type("effect give @s chaostricks:lightning_storm 20 0");
        ticks(2);
        // Strikes are counted in the printed output. Exactly one comes at once, and no second one
        // within the next 55 ticks.
        assertEquals(1, TestHost.count("lightning strikes"));
        ticks(55);
        assertEquals(1, TestHost.count("lightning strikes"));
        // the next strike comes 60 to 160 ticks after the first: tick until it comes, within that bound
        for (int tick = 0; tick < 110 && TestHost.count("lightning strikes") < 2; tick++) ticks(1);
        assertEquals(2, TestHost.count("lightning strikes"));
    }

    @Test
    void fastEffectsFreeTheirBookkeepingOnTheServerTick() throws Exception {
        // ticksMapServer is private, so it is read by reflection from the shared instance. The
        // size checks then look at that same map object, as long as the field is not reassigned.
        var field = LaunchFast.class.getDeclaredField("ticksMapServer");
        field.setAccessible(true);
        Map<?, ?> ticksMap = (Map<?, ?>) field.get(LaunchFast.instance);

        type("effect give @s chaostricks:launch_fast 1 5");
        // Giving the effect adds one entry at once, before any tick runs.
        assertEquals(1, ticksMap.size());
        ticks(3);
        assertTrue(player().getDeltaMovement().y > 0);
        ticks(30);
        // After 33 ticks, the entry must have been removed.
        assertTrue(ticksMap.isEmpty());
    }
}
