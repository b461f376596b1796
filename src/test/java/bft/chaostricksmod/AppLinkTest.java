/*
 * Tests the WebSocket link between the mod and an app built on AppStandIn, which serves JSON files
 * written into a temporary folder. Each test writes the settings, translations, event texts and
 * commands, starts the app, creates a world and advances the game with tickUntil, using
 * millisecond limits. The tests then check the mod's requests, its printed notices and the
 * player's health. One test removes the server's mod-check receiver to see the client's timeout
 * warning, and puts the receiver back afterwards.
 */
package bft.chaostricksmod;

import static bft.chaostricksmod.TestHost.player;
import static bft.chaostricksmod.TestHost.printed;
import static bft.chaostricksmod.TestHost.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bft.chaostricksmod.ServerSide.ModPackages.CheckServerMod;

import app.AppStandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;

import org.java_websocket.WebSocket;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppLinkTest {
    /**
     * JUnit gives each test a fresh folder, so the JSON files never carry over between tests.
     */
    @TempDir
    Path folder;

    // the app stand-in, remembering what the mod sent it
    static class App extends AppStandIn {
        /**
         * onMessage runs on the socket's thread while the tests read the list from the tick loop,
         * so the list must allow concurrent access.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        App(Path folder) {
            super(folder);
            // The server starts listening as soon as the object is built.
            start();
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            // The message is recorded before the base class handles it, so requests are visible
            // even if that handling replies.
            got.add(text);
            super.onMessage(conn, text);
        }

        void send(String type, String data, String targetMode) {
            // The message goes to every open connection as the text form of SocketMessage.
            broadcast(new bft.chaostricksmod.ClientSide.EventsRunner.Data.SocketMessage(type, data, targetMode).toString());
        }
    }

    /**
     * Writes settings (mob griefing off, chat and on-screen notices on), a translation table that
     * maps the en_us and ru_ru game languages to en and ru, a disconnect notice and a chat
     * template, the event texts and the given commands, and then starts the app on that folder.
     */
    private App startApp(String commands) throws Exception {
        Files.writeString(folder.resolve("settings.json"), "{\"targetPlayers\": 1, \"isMobGriefing\": false, \"sendNotifyInChat\": true, \"showNotify\": true}");
        Files.writeString(folder.resolve("translations.json"), "{\"available_langs\": {\"en_us\": \"en\", \"ru_ru\": \"ru\"}, \"translation\": {"
                + "\"disconnected_notify\": {\"en\": \"App gone!\"},"
                + "\"template_chat_alert\": {\"en\": \"/tellraw %target_players% {\\\"text\\\":\\\"%username%: %event_text%\\\"}\"}}}");
        Files.writeString(folder.resolve("event_texts.json"), "{\"hit\": {\"en\": \"Hit!\", \"ru\": \"Udar!\"}}");
        Files.writeString(folder.resolve("commands.json"), commands);
        return new App(folder);
    }

    private static void event(App app, String user) {
        // The event is sent as a query string whose EventID "hit" matches the key in
        // event_texts.json and commands.json.
        app.send("event", "EventID=hit&UserName=" + user + "&Lang=en&Cost=1", null);
    }

    @Test
    void linkAsksForTheDataAndRunsEventsWithTheirNotices() throws Exception {
        // "hit" runs bft_damage_health for 2 on the target, so health is expected to drop from the
        // full 20 to 18.
        App app = startApp("{\"hit\": [\"/bft_damage_health %target% 2\"]}");
        try {
            TestHost.newWorld(true);
            assertTrue(tickUntil(() -> printed("connected!"), 15000));
            // After connecting, the mod sends exactly five requests, one for each name in the list
            // below.
            assertTrue(tickUntil(() -> app.got.size() == 5, 3000));
            for (String request : List.of("request_mod_parameters", "request_trans_list", "request_event_texts", "request_event_list", "modes_info")) {
                assertTrue(app.got.stream().anyMatch(m -> m.contains(request)), request);
            }
            // The settings' isMobGriefing=false is applied as the game rule.
            assertTrue(tickUntil(() -> printed("gamerule mob_griefing = false"), 3000));

            event(app, "Ann");
            assertTrue(tickUntil(() -> player().getHealth() == 18, 3000));
            // The template turns the event into "Ann: Hit!" in chat, and the notice also appears
            // as a title and a subtitle.
            assertTrue(tickUntil(() -> printed("[chat] Ann: Hit!") && printed("[title] Ann") && printed("[subtitle] Hit!"), 2000));

            // ru_ru maps to "ru" through available_langs, so the same event now uses the Russian
            // text; the language is set back to en_us afterwards.
            Minecraft.getInstance().options.languageCode = "ru_ru";
            event(app, "Boris");
            assertTrue(tickUntil(() -> printed("[chat] Boris: Udar!"), 3000));
            Minecraft.getInstance().options.languageCode = "en_us";
        } finally {
            app.stop(1000);
        }
        // Stopping the app makes the mod print the translated disconnect notice.
        assertTrue(tickUntil(() -> printed("App gone!"), 3000));
        // The server side answered the mod check, so no warning was printed.
        assertFalse(printed("Server mod is not installed"));

        // A commands.json that is not JSON fails initialisation, and the mod reports it.
        App broken = startApp("not json");
        try {
            assertTrue(tickUntil(() -> printed("Init error, please restart the integration in the app"), 8000));
        } finally {
            broken.stop(1000);
        }
    }

    @Test
    void modesTakeTheirMessagesAndTheLinkFallsBackToSurvival() throws Exception {
        App app = startApp("{}");
        // A direct event that runs its own commands, dealing 1 damage to @s.
        String hit = "{\"commands\":[\"/bft_damage_health @s 1\"],\"username\":\"Ann\"}";
        try {
            TestHost.newWorld(true);
            assertTrue(tickUntil(() -> printed("connected!"), 15000));

            // While box_tnt is active, only the box_tnt message is expected to land, so health
            // drops from 20 to 19, not 18.
            app.send("mode_start", "{\"modeConfig\":\"\"}", "box_tnt");
            app.send("construct_direct_event", hit, "survival");
            app.send("construct_direct_event", hit, "box_tnt");
            assertTrue(tickUntil(() -> player().getHealth() == 19, 3000));

            app.send("mode_stop", "", null);
            tickUntil(() -> false, 500); // stopping a mode drops the messages still queued: let it stop first
            app.send("construct_direct_event", hit, "survival");
            // Once the mode has stopped, survival messages are applied again: 19 drops to 18.
            assertTrue(tickUntil(() -> player().getHealth() == 18, 3000));

            // After a start for an unknown mode, the survival message is not applied, so health
            // stays at 18.
            app.send("mode_start", "{\"modeConfig\":\"\"}", "unknown");
            app.send("construct_direct_event", hit, "survival");
            tickUntil(() -> false, 1000);
            assertEquals(18, player().getHealth());
        } finally {
            app.stop(1000);
        }
        assertTrue(tickUntil(() -> printed("App gone!"), 3000));
        App back = startApp("{}");
        try {
            // A new app is asked for the same five requests again, and its survival event lands:
            // 18 drops to 17.
            assertTrue(tickUntil(() -> back.got.size() == 5, 8000));
            back.send("construct_direct_event", hit, "survival");
            assertTrue(tickUntil(() -> player().getHealth() == 17, 3000));
        } finally {
            back.stop(1000);
        }
    }

    @Test
    void withoutTheServerModsAnswerTheClientSaysSoAfterFiveSeconds() {
        // Without the server's receiver, the client's mod check never gets an answer.
        var receiver = ServerPlayNetworking.unregisterGlobalReceiver(CheckServerMod.ID.id());
        try {
            TestHost.newWorld(true);
            // The warning must not appear within 4.5 seconds and must appear by about 7 seconds,
            // which brackets a five-second wait.
            assertFalse(tickUntil(() -> printed("Server mod is not installed"), 4500));
            assertTrue(tickUntil(() -> printed("Server mod is not installed"), 2500));
        } finally {
            // Re-registering restores the receiver for the other tests; the cast is needed because
            // unregister returns a generic handler.
            ServerPlayNetworking.registerGlobalReceiver(CheckServerMod.ID, (ServerPlayNetworking.PlayPayloadHandler<CheckServerMod>) receiver);
        }
    }
}
