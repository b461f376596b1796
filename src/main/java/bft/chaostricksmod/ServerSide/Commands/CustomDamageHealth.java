/*
 * Registers a gamemaster-only command that lowers the health of the chosen players by a float
 * amount. The command node parses the players and the amount, then hands both to setHealth.
 */
package bft.chaostricksmod.ServerSide.Commands;

import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class CustomDamageHealth {

    public static final String name = "bft_damage_health";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal(name)
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("target", EntityArgument.players())
                        .then(Commands.argument("damage", FloatArgumentType.floatArg())
                                .executes(context -> {
                                    // The player argument is resolved first, so a selector that
                                    // matches nobody fails before any health changes.
                                    return setHealth(EntityArgument.getPlayers(context, "target"), FloatArgumentType.getFloat(context, "damage"));
                                })
                        )
                )
        );
    }


    public static int setHealth(Collection<ServerPlayer> targetList, float damage) {
        for(ServerPlayer player: targetList) {
            try {
                // Health is written directly instead of going through damage handling. For
                // example, health 20 and damage 5 leave 15, and a negative damage heals instead.
                player.setHealth(player.getHealth() - damage);
            } catch (Exception e) {
                // The failure is logged and the loop moves on, so one failing player does not stop
                // the rest.
                SharedUtility.logger.info("ChaosTricks command set health error:", e);
            }
        }
        // Returns 1 whatever the number of targets or failures.
        return 1;
    }
}
