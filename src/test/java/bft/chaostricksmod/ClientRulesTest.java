package bft.chaostricksmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bft.chaostricksmod.ClientSide.EventsRunner.Data.TransStruct;
import bft.chaostricksmod.ClientSide.EventsRunner.Reader.EventDataFromApp;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.SettingsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.TransManager;

import com.google.gson.Gson;

import java.util.List;

import org.junit.jupiter.api.Test;

class ClientRulesTest {

    /**
     * the queue is cleared first so getFirst is this event's list; waits are shown as "wait" and
     * their time
     */
    private static List<String> prepared(String... commands) {
        ChaosTricksClient.clearCommandsQueue();
        ChaosTricksClient.addDirectEventCommandsToExecuteQueue(commands, "Ann");
        return ChaosTricksClient.eventsList.getFirst().stream().map(c -> c.time > 0 ? "wait " + c.time : c.command).toList();
    }

    @Test
    void commandsAreExpandedLoopsRandomWaitsAndPlaceholders() {
        SettingsManager.init("{\"targetPlayers\": 2}");
        // loop 2 repeats its body twice, random keeps one of its lines, %name% is the user name,
        // and targetPlayers 2 gives @p
        List<String> commands = prepared("/loop 2", "/a %name%", "/loop_end", "/random", "/b", "/c", "/random_end", "/wait 1500", "/d %target%");
        assertEquals(List.of("/a Ann", "/a Ann"), commands.subList(0, 2));
        assertTrue(commands.get(2).equals("/b") || commands.get(2).equals("/c"));
        assertEquals(List.of("wait 1500", "/d @p"), commands.subList(3, 5));
        // loop 0 drops its body entirely
        assertEquals(List.of("/d @p"), prepared("/loop 0", "/a", "/loop_end", "/d %target%"));

        SettingsManager.init("{\"targetPlayers\": 3}");
        assertEquals(List.of("/d @a"), prepared("/d %target%"));
        // settings that are not json fall back to the defaults: @a for the target and griefing on
        SettingsManager.init("not json");
        assertEquals(List.of("/d @a"), prepared("/d %target%"));
        assertTrue(SettingsManager.instance.getIsGriefing());
    }

    @Test
    void eventDataIsDecodedFromTheAppsText() {
        // %encode_amp% and %encode_equal% let & and = appear in values; a part without = is
        // ignored
        EventDataFromApp event = new EventDataFromApp("EventID=a%encode_amp%b&UserName=x%encode_equal%y&Cost=5&Lang=ru&junk");
        assertEquals("a&b", event.EventID);
        assertEquals("x=y", event.UserName);
        assertEquals("5", event.Cost);
        assertEquals("ru", event.Lang);
    }

    @Test
    void translationsFallBackToEnglishAndDefaults() {
        TransStruct trans = new Gson().fromJson("{\"available_langs\": {\"ru_ru\": \"ru\", \"de_de\": \"de\"},"
                + " \"translation\": {\"hi\": {\"en\": \"Hello\", \"ru\": \"Privet\"}}}", TransStruct.class);
        // a language missing from available_langs, or one whose text is missing, falls back to en;
        // a missing key gives empty_error
        assertEquals("Privet", trans.getTrans("hi", "ru_ru"));
        assertEquals("Hello", trans.getTrans("hi", "de_de"));
        assertEquals("Hello", trans.getTrans("hi", "fr_fr"));
        assertEquals("empty_error", trans.getTrans("bye", "ru_ru"));
        assertEquals("d", trans.getTransOrDefault("bye", "ru_ru", "d"));
        // a TransStruct with no data gives null_error
        assertEquals("null_error", new TransStruct().getTrans("hi", "en_us"));

        TransManager.instance.initTransFromJSON("{}");
        TransManager.instance.initEventTextsFromJSON("{\"e\": {\"en\": \"Boom\"}}");
        assertEquals("Boom", TransManager.instance.getEventText("e"));
        assertEquals("unknown_id", TransManager.instance.getEventText("f"));
        assertEquals("d", TransManager.instance.getTransOrDefault("hi", "d"));
    }

    @Test
    void queuedCommandsRunOverTheTicksAfterTheirWaits() {
        TestHost.newWorld(true);
        TestHost.ticks(61); // the client waits 3 s after joining
        ChaosTricksClient.addDirectEventCommandsToExecuteQueue(new String[]{"/bft_damage_health @s 1", "/wait 1000", "/bft_damage_health @s 1"}, "Ann");
        // the first command runs at once and the second only after the 1000 ms wait, so health is
        // 19 for a while before 18
        assertTrue(TestHost.tickUntil(() -> TestHost.player().getHealth() == 19, 1000));
        TestHost.tickUntil(() -> false, 500);
        assertEquals(19, TestHost.player().getHealth());
        assertTrue(TestHost.tickUntil(() -> TestHost.player().getHealth() == 18, 1000));
    }
}
