/*
 * Registers a server command that only gamemaster-level sources can run. Its arguments are a
 * player target selector followed by ten argument nodes, each built by a CustomSummonCommand
 * helper. The nodes are nested one inside another, so they must be typed in a fixed order:
 * targets, entities, name, count, minimum and maximum X radius, minimum and maximum Y radius,
 * minimum and maximum Z radius, then NBT. Every builder that takes a flag receives baseIsOnlyTop.
 * The three minimum-radius builders take no flag.
 */
package bft.chaostricksmod.ServerSide.Commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;

public class CustomSummonCommandAtTop {

    protected static final String name = "bft_summon_top";
    /**
     * The value is read only inside register, when the builders are created. Changing it after the
     * command is registered does not alter the tree that was already built.
     */
    public static boolean baseIsOnlyTop = true;

    public CustomSummonCommandAtTop() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext commandBuildContext) {
        // All the builders are created up front so the nesting below can chain them. Each builder
        // is attached to the node created just before it, so reordering these calls does not
        // change the argument order; only the nesting below decides it.
        var processEntities = CustomSummonCommand.getEntitiesArgumentBuilder(commandBuildContext, baseIsOnlyTop);
        var processName = CustomSummonCommand.getNameArgumentBuilder(baseIsOnlyTop);
        var processCount = CustomSummonCommand.getCountArgumentBuilder(baseIsOnlyTop);
        var processMinRadiusX = CustomSummonCommand.getMinRadiusXArgumentBuilder();
        var processMaxRadiusX = CustomSummonCommand.getMaxRadiusXArgumentBuilder(baseIsOnlyTop);
        var processMinRadiusY = CustomSummonCommand.getMinRadiusYArgumentBuilder();
        var processMaxRadiusY = CustomSummonCommand.getMaxRadiusYArgumentBuilder(baseIsOnlyTop);
        var processMinRadiusZ = CustomSummonCommand.getMinRadiusZArgumentBuilder();
        var processMaxRadiusZ  = CustomSummonCommand.getMaxRadiusZArgumentBuilder(baseIsOnlyTop);
        var processNbt = CustomSummonCommand.getNbtArgumentBuilder(baseIsOnlyTop);

        // The literal root carries the permission check, so every deeper argument inherits it. The
        // nesting puts processNbt under processMaxRadiusZ, which sits under processMinRadiusZ.
        dispatcher.register(Commands.literal(name)
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(processEntities
                                .then(processName
                                        .then(processCount
                                                .then(processMinRadiusX
                                                        .then(processMaxRadiusX
                                                                .then(processMinRadiusY
                                                                        .then(processMaxRadiusY
                                                                                .then(processMinRadiusZ
                                                                                .then(processMaxRadiusZ
                                                                                .then(processNbt))))))))))));
    }
}
