/*
 * Registers a gamemaster-only command that places a block state at a fixed offset from every
 * player in the source's level. It mirrors the vanilla setblock modes: the bare form uses
 * modeBase, "destroy" breaks the existing block first, "keep" only fills air, and "replace"
 * overwrites. setBlock applies the same offset to each player's own position and places the state
 * there.
 */
package bft.chaostricksmod.ServerSide.Commands;

import bft.chaostricksmod.ServerSide.Utility.MathUtility;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockInput;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.commands.SetBlockCommand;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Clearable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.phys.Vec3;

public class CustomSetBlockAllPlayers {

    public static final String name = "bft_set_block_all_players";

    /**
     * Public and mutable, so other code can change which mode the form without a suffix uses.
     */
    public static SetBlockCommand.Mode modeBase = SetBlockCommand.Mode.REPLACE;



    /**
     * The build context is needed so the block-state argument can parse block names and
     * properties.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(Commands.literal(name)
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("block_offset", Vec3Argument.vec3())
                                .then(Commands.argument("block_state", BlockStateArgument.block(context))
                                        .executes(command -> {
                                            return setBlock(command.getSource(), Vec3Argument.getVec3(command, "block_offset"), BlockStateArgument.getBlock(command, "block_state"), modeBase, null);
                                        })
                                        .then(Commands.literal("destroy")
                                                .executes((command) -> {
                                                    return setBlock(command.getSource(), Vec3Argument.getVec3(command, "block_offset"), BlockStateArgument.getBlock(command, "block_state"), SetBlockCommand.Mode.DESTROY, null);
                                                })
                                        )
                                        .then(Commands.literal("keep")
                                                .executes((command) -> {
                                                    return setBlock(command.getSource(), Vec3Argument.getVec3(command, "block_offset"), BlockStateArgument.getBlock(command, "block_state"), SetBlockCommand.Mode.REPLACE, (cachedBlockInfo) -> {
                                                        // "keep" is carried out as REPLACE plus this check,
                                                        // which lets placement go ahead only where the
                                                        // target block is currently air.
                                                        return cachedBlockInfo.getLevel().getBlockState(cachedBlockInfo.getPos()).isAir();
                                                    });
                                                })
                                        )
                                        .then(Commands.literal("replace")
                                                .executes((command) -> {
                                                    return setBlock(command.getSource(), Vec3Argument.getVec3(command, "block_offset"), BlockStateArgument.getBlock(command, "block_state"), SetBlockCommand.Mode.REPLACE, null);
                                                })
                                        )
                                )
                        )
        );
    }

    public static int setBlock(CommandSourceStack source, Vec3 offset, BlockInput state, SetBlockCommand.Mode mode, Predicate<BlockInWorld> predicate) {
        ServerLevel world = source.getLevel();
        // Covers every player in the level the command ran in; players in other levels are not
        // affected.
        List<Player> playerList = world.getPlayers(p -> true);
        for(Player player: playerList) {
            Vec3 playerPos = player.position();
            Vec3i playerPosInt = MathUtility.convertVec3To3i(playerPos);
            // Both the player position and the offset are turned into integer vectors by the same
            // conversion, then added, so the offset is measured from each player's block.
            BlockPos pos = new BlockPos(playerPosInt.getX(), playerPosInt.getY(), playerPosInt.getZ()).offset(MathUtility.convertVec3To3i(offset));

            // When the check fails for one player, an error is logged and the loop goes on to the
            // next player.
            if (predicate != null && !predicate.test(new BlockInWorld(world, pos, true))) {
                SharedUtility.logger.error("ChaosTricks: command custom setblock validate block error");
            } else {
                boolean shouldPlace;
                if (mode == SetBlockCommand.Mode.DESTROY) {
                    // Breaks the current block and drops its items before the new state is placed.
                    world.destroyBlock(pos, true);
                    // Placement is skipped only when the new state is air and the spot is already
                    // air after breaking, since there is nothing left to change.
                    shouldPlace = !state.getState().isAir() || !world.getBlockState(pos).isAir();
                } else {
                    BlockEntity blockEntity = world.getBlockEntity(pos);
                    if (blockEntity instanceof Clearable clearable) {
                        // Empties block entities that hold contents, so those contents are
                        // discarded when the new state overwrites them.
                        clearable.clearContent();
                    }

                    shouldPlace = true;
                }

                // place only notifies clients, so neighbours are updated here separately. This
                // also runs when placement was skipped.
                if (!shouldPlace || state.place(world, pos, Block.UPDATE_CLIENTS)) {
                    world.updateNeighboursOnBlockSet(pos, state.getState());
                    continue;
                }

                // Reached only when placement was attempted and place returned false.
                SharedUtility.logger.error("ChaosTricks: command custom setblock block state error");
            }
        }

        // Returns 1 even if some players were skipped or failed.
        return 1;
    }
}
