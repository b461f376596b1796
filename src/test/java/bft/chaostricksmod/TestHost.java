package bft.chaostricksmod;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import standin.Game;

// runs the game of the stand-in host for the tests: the mod loaded once, a new world for each test
final class TestHost {
    static Game game;

    static Game newWorld(boolean cheats) {
        game = Game.start();
        // Cleared so that printed and count see only this test's output.
        Game.OUTPUT.clear();
        game.newWorld();
        // Lets the player run the effect and bft_ commands typed by the tests.
        if (cheats) game.server().getPlayerList().setAllowCommandsForAllPlayers(true);
        return game;
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) game.tick();
    }

    // ticks 20 times a second until the condition holds or the time is up
    static boolean tickUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            game.tick();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // This is a last check after time runs out, and it gives false only if the condition still
        // fails.
        return condition.getAsBoolean();
    }

    // the player types the command in chat
    static void type(String command) {
        Minecraft.getInstance().getConnection().sendCommand(command);
        // One tick so the command has run before the caller checks.
        game.tick();
    }

    static ServerLevel level() { return game.server().overworld(); }

    static ServerPlayer player() { return game.serverPlayer(); }

    static boolean printed(String part) {
        // The scan runs under the list's lock, so a writer using the same lock cannot change it
        // mid-scan.
        synchronized (Game.OUTPUT) {
            return Game.OUTPUT.stream().anyMatch(line -> line.contains(part));
        }
    }

    static long count(String part) {
        synchronized (Game.OUTPUT) {
            // Counts matching lines, so a line containing part twice counts once.
            return Game.OUTPUT.stream().filter(line -> line.contains(part)).count();
        }
    }
}
