/*
 * Registers a gamemaster-only command that removes standing and wall torches around each chosen
 * player. The command collects every block position in range up front. It then splits them into
 * batches of 2000, and each batch is checked by its own ScheduleManager task, with the delay equal
 * to the batch index. Block states are read only when a task runs, so the work is spread out
 * instead of scanning the whole area in one go.
 */
package bft.chaostricksmod.ServerSide.Commands;

import bft.chaostricksmod.ServerSide.Managers.ScheduleManager;
import bft.chaostricksmod.ServerSide.Utility.MathUtility;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class CustomRemoveTorches {

    public static final String name = "bft_remove_torches";


    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal(name)
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("target", EntityArgument.players())
                        .then(Commands.argument("rangeX", IntegerArgumentType.integer(30))
                                .then(Commands.argument("rangeY", IntegerArgumentType.integer(15))
                                        .then(Commands.argument("rangeZ", IntegerArgumentType.integer(30))
                                                .executes(command -> {
                                                    return removeTorches(
                                                            command.getSource(),
                                                            EntityArgument.getPlayers(command, "target"),
                                                            IntegerArgumentType.getInteger(command, "rangeX"),
                                                            IntegerArgumentType.getInteger(command, "rangeY"),
                                                            IntegerArgumentType.getInteger(command, "rangeZ")
                                                    );
                                                })
                                        )
                                )
                        )
                )
        );
    }

    public static void removeTorchesInArea(ServerLevel world, Vec3 playerPos, int rangeX, int rangeY, int rangeZ) {
        BlockPos playerVec = new BlockPos(MathUtility.convertVec3To3i(playerPos));
        // Yields positions around the player within the per-axis ranges, nearest by Manhattan
        // distance first.
        Iterable<BlockPos> positions = BlockPos.withinManhattan(playerVec, rangeX, rangeY, rangeZ);
        List<BlockPos> posList = new ArrayList<>();
        for (BlockPos pos : positions) {
            // The iterator reuses one mutable position, so each entry must be copied, or the list
            // would hold the same object many times.
            posList.add(pos.immutable());
        }
        final int count = posList.size();
        final int stepSize = 2000;
        // split the area into chunks of stepSize blocks, one chunk per tick
        final int steps = count < stepSize ? count : (count + stepSize - 1) / stepSize;
        SharedUtility.logger.info("ChaosTricks test total steps: {}", steps);
        for (int i = 0; i < steps; i ++) {
            // The loop variable is copied into a final local so the lambda can capture it.
            final int callIndex = i;
            ScheduleManager.getInstance().addTask(() -> {
                int startIndex = callIndex * stepSize;
                int maxCount = startIndex + stepSize;
                // Clamping to count keeps the last batch from reading past the end of the list.
                if (maxCount > count) {
                    maxCount = count;
                }
                for (int j = startIndex; j < maxCount; j++) {
                    Block block = world.getBlockState(posList.get(j)).getBlock();
                    // Only these two torch blocks are removed; other torch kinds are left alone.
                    if (block == Blocks.TORCH || block == Blocks.WALL_TORCH) {
                        // UPDATE_ALL notifies both neighbours and clients, so attached blocks
                        // react and players see the removal.
                        world.setBlock(posList.get(j), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }, i );
        }
    }

    public static int removeTorches(CommandSourceStack source, Collection<ServerPlayer> targetList, int rangeX, int rangeY, int rangeZ) {
        for(ServerPlayer serverPlayer: targetList) {
            Vec3 playerPos = serverPlayer.position();
            // Each player gets a separate scan in their own level, so overlapping areas are
            // scanned once per player.
            removeTorchesInArea(serverPlayer.level(), playerPos, rangeX, rangeY, rangeZ);
        }
        return 1;
    }
}
