/*
 * Checks two start-up paths of the client against files under config/ChaosTricks. With a debug
 * file present, the test expects two extra key mappings. After a world loads, it expects the Home
 * key to load translations from the folder and keypad 5 to run the event named in events_key.txt.
 * Without cheats, the first world is expected to show a one-time install notice and leave a
 * disableFirstRun file, and the next world to show the waiting notice instead.
 */
package bft.chaostricksmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.SettingsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.TransManager;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.apache.commons.io.file.PathUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class DebugAndFirstRunTest {
    private static final Path CONFIG = Path.of("config/ChaosTricks");

    @BeforeEach
    void cleanConfig() throws Exception {
        // The folder is deleted before each test, so the debug marker and disableFirstRun from one
        // test cannot turn on the debug keys or hide the first-run notice in another.
        if (Files.exists(CONFIG)) PathUtils.deleteDirectory(CONFIG);
    }

    /**
     * The condition never holds, so each tickUntil runs its full 100 ms of ticks: about 100 ms
     * with the key down, then about as long released, so the client sees both the press and the
     * release.
     */
    private static void press(int key) {
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(key), true);
        TestHost.tickUntil(() -> false, 100);
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(key), false);
        TestHost.tickUntil(() -> false, 100);
    }

    @Test
    void debugKeysReadEventsFromTheFileAndReloadCommandsAndTranslations() throws Exception {
        int registered = KeyMappingHelper.registered().size();
        new ChaosTricksClient().registerKeyMappingsEvent();
        // Without the debug file, no mapping is added.
        assertEquals(registered, KeyMappingHelper.registered().size());

        Files.createDirectories(CONFIG);
        Files.createFile(CONFIG.resolve("debug"));
        new ChaosTricksClient().registerKeyMappingsEvent();
        // With the debug file, exactly two mappings are added and events_key.txt is created.
        assertEquals(registered + 2, KeyMappingHelper.registered().size());
        assertTrue(Files.exists(CONFIG.resolve("events_key.txt")));

        Files.writeString(CONFIG.resolve("commands.json"), "{\"x\": [\"/bft_damage_health @s 3\"]}");
        Files.writeString(CONFIG.resolve("translations.json"), "{\"translation\": {\"run_notify\": {\"en\": \"Debug ready\"}}}");
        Files.writeString(CONFIG.resolve("events_key.txt"), "EventID=x&UserName=Ann");
        TestHost.newWorld(true);
        // 61 ticks is just past 60, which is 3 s at 20 ticks per second, so the keys pressed below
        // fall after the client's start-up wait.
        TestHost.ticks(61);
        press(GLFW.GLFW_KEY_HOME);
        assertEquals("Debug ready", TransManager.instance.getTransOrDefault("run_notify", "default"));
        press(GLFW.GLFW_KEY_KP_5);
        // Event x runs /bft_damage_health @s 3, so health is expected to fall from 20 to 17; up to
        // 2 s of ticks are allowed for it.
        assertTrue(TestHost.tickUntil(() -> TestHost.player().getHealth() == 17, 2000));
    }

    @Test
    void firstRunNoticeIsShownOnceThenTheWaitingNotice() {
        // Without cheats; the first world must print the install notice within 8 s and leave
        // disableFirstRun behind.
        SettingsManager.initDefault();
        TestHost.newWorld(false);
        assertTrue(TestHost.tickUntil(() -> TestHost.printed("Installed mod found!"), 8000));
        assertTrue(Files.exists(CONFIG.resolve("disableFirstRun")));

        SettingsManager.initDefault();
        TestHost.newWorld(false);
        assertTrue(TestHost.tickUntil(() -> TestHost.printed("Waiting until an integration will be started"), 8000));
        // Output is cleared for each new world, so this checks that the install notice is absent
        // from the second world only.
        assertFalse(TestHost.printed("Installed mod found!"));
    }
}
