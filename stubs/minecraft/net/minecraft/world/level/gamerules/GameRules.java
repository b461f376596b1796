// Stand-in for the real Minecraft host (not served by any registry here): the server's game rule values.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>("mob_griefing", true);
    public static final GameRule<Boolean> SEND_COMMAND_FEEDBACK = new GameRule<>("send_command_feedback", true);
    public static final GameRule<Boolean> LOG_ADMIN_COMMANDS = new GameRule<>("log_admin_commands", true);
    public static final List<GameRule<Boolean>> BOOLEAN_RULES = List.of(MOB_GRIEFING, SEND_COMMAND_FEEDBACK, LOG_ADMIN_COMMANDS);
    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }

    /**
     * Only stores the value; the server argument is ignored, so no change listener runs.
     */
    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) { values.put(rule, value); }
}
