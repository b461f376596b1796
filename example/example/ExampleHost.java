// The example: it does the host's part of the game. It loads the mod through fabric.mod.json (main, then
// client), lets the player join a new single-player flat world (cheats off) and ticks 20 times a second. Each
// stdin line that starts with "/" is typed in chat by the player; "key KP_5" or "key HOME" holds that key for
// one tick; the end of the input stops it. The working directory is the game directory.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

import standin.Game;

public class ExampleHost {
    private static final String END = "\u0000end";
    private static final Map<String, Integer> KEYS = Map.of("KP_5", GLFW.GLFW_KEY_KP_5, "HOME", GLFW.GLFW_KEY_HOME);

    public static void main(String[] args) throws Exception {
        Game game = Game.start();
        game.newWorld();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread stdin = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line.trim());
            } catch (Exception ignored) {
            }
            lines.add(END);
        });
        stdin.setDaemon(true);
        stdin.start();

        InputConstants.Key held = null;
        while (true) {
            long start = System.currentTimeMillis();
            if (held != null) KeyMapping.set(held, false);
            held = null;
            String line = lines.poll();
            if (END.equals(line)) break;
            if (line != null && line.startsWith("/")) {
                Game.print("[typed] " + line);
                Minecraft.getInstance().getConnection().sendCommand(line.substring(1));
            } else if (line != null && line.startsWith("key ") && KEYS.containsKey(line.substring(4))) {
                Game.print("[typed] " + line);
                held = InputConstants.Type.KEYSYM.getOrCreate(KEYS.get(line.substring(4)));
                KeyMapping.set(held, true);
            }
            game.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
        Game.print("[game] input ended, stopping");
        System.exit(0);
    }
}
