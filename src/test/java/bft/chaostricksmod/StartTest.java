/*
 * Checks what the mod registers when a world starts, on the server side with cheats and on the
 * client side without. The server test counts the chaostricks mob effects and entity types, and
 * checks that each entity type has default attributes. It also looks up each bft_ command in the
 * dispatcher and checks that the CheckServerMod payload is registered in both directions. It then
 * sends a SendCmd payload from the client and expects the command to run as the player. The client
 * test counts effects and renderers and feeds direct events to the modes manager, expecting only
 * survival, the current mode, to take them.
 */
package bft.chaostricksmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bft.chaostricksmod.ClientSide.EventsRunner.Data.SocketMessage;
import bft.chaostricksmod.ServerSide.Managers.EffectManager;
import bft.chaostricksmod.ServerSide.ModPackages.CheckServerMod;
import bft.chaostricksmod.ServerSide.ModPackages.SendCmd;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void serverStartRegistersEffectsCreepersCommandsPayloadsAndReceivers() {
        var game = TestHost.newWorld(true);

        // 16 effects and 8 entity types in the chaostricks namespace; the client test expects the
        // same 16 in EffectManager.
        assertEquals(16, BuiltInRegistries.MOB_EFFECT.keySet().stream().filter(id -> id.getNamespace().equals("chaostricks")).count());
        List<Identifier> creepers = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("chaostricks")).toList();
        assertEquals(8, creepers.size());
        // The entity type's id is passed as the message, so a failure names the type that lacks
        // default attributes.
        creepers.forEach(id -> assertTrue(DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.getValue(id)), id.toString()));
        for (String command : List.of("bft_summon", "bft_summon_top", "bft_kill_all_monsters", "bft_explode_all_monsters",
                "bft_set_block_all_players", "bft_damage_health", "bft_remove_torches")) {
            assertNotNull(game.server().getCommands().getDispatcher().getRoot().getChild(command), command);
        }
        assertTrue(PayloadTypeRegistry.serverboundPlay().contains(CheckServerMod.ID.id()));
        assertTrue(PayloadTypeRegistry.clientboundPlay().contains(CheckServerMod.ID.id()));

        // the SendCmd receiver runs the command as the player
        ClientPlayNetworking.send(new SendCmd("/bft_damage_health @s 4"));
        TestHost.ticks(1);
        // After one tick, health is 20 - 4 = 16, so the payload was received and its command run.
        assertEquals(16.0F, TestHost.player().getHealth());
        // A non-number amount fails parsing with "Expected float" and leaves health at 16.
        TestHost.type("bft_damage_health @s x");
        assertTrue(TestHost.printed("(error) Expected float"));
        assertEquals(16.0F, TestHost.player().getHealth());
    }

    @Test
    void clientStartRegistersRenderersEffectsAndStartsSurvival() {
        TestHost.newWorld(false);

        assertEquals(16, EffectManager.effectsList.size());
        // Renderer keys are matched by the chaostricks: prefix of their text form.
        assertEquals(8, EntityRendererRegistry.providers().keySet().stream().filter(t -> t.toString().startsWith("chaostricks:")).count());

        // only the current mode takes direct events: survival
        ChaosTricksClient.clearCommandsQueue();
        String event = "{\"commands\":[\"/bft_damage_health @s 1\"],\"username\":\"Ann\"}";
        ChaosTricksClient.modesManager.onSocketMessage(new SocketMessage("construct_direct_event", event, "box_tnt"));
        ChaosTricksClient.modesManager.onSocketMessage(new SocketMessage("construct_direct_event", event, "survival"));
        // After one client tick, exactly one event must be listed: the message aimed at box_tnt is
        // not taken, and the one aimed at survival is.
        ChaosTricksClient.modesManager.onClientTick(Minecraft.getInstance().level, Minecraft.getInstance().player);
        assertEquals(1, ChaosTricksClient.eventsList.size());
    }
}
