/*
 * Registers a gamemaster-only command that blows up every living enemy mob near the command
 * source, using a given explosion radius. Matching mobs are gathered in one query and filtered
 * through EnemyUtility.isEnemy. Each match gets its own task on the shared ScheduleManager, with a
 * rising delay, so the explosions go off one after another.
 */
package bft.chaostricksmod.ServerSide.Commands;

import bft.chaostricksmod.ServerSide.Managers.ScheduleManager;
import bft.chaostricksmod.ServerSide.Utility.EnemyUtility;
import bft.chaostricksmod.ServerSide.Utility.MathUtility;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class CustomExplodeAllMonsters {

    public static final String name = "bft_explode_all_monsters";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal(name)
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("explode_radius", FloatArgumentType.floatArg())
                        .executes(context -> {
                            return customExplodeAll(context.getSource(), FloatArgumentType.getFloat(context, "explode_radius"));
                        }))
        );
    }

    public static int customExplodeAll(CommandSourceStack source, float radius) {
        // Starts at 0 and rises only for enemies, so the third enemy found is scheduled with delay
        // 2.
        int delay = 0;
        ServerLevel world = source.getLevel();
        BlockPos pos = new BlockPos(MathUtility.convertVec3To3i(source.getPosition()));
        // A 1x1x1 box at the source block, grown by 512 on each side, gives a cube about 1025
        // blocks wide.
        AABB worldBox = new AABB(pos).inflate(512, 512, 512);
        List<Mob> entities = world.getEntitiesOfClass(
                Mob.class,
                worldBox,
                candidate -> candidate != null && candidate.isAlive()
        );

        for (Mob entity : entities) {
            if (EnemyUtility.isEnemy(entity)) {
                ScheduleManager.getInstance().addTask(() -> {
                    // The explosion is attributed to the mob itself and uses TNT-style block
                    // interaction at the mob's position when the task runs.
                    world.explode(
                            entity,
                            entity.getX(),
                            entity.getY(),
                            entity.getZ(),
                            radius,
                            Level.ExplosionInteraction.TNT
                    );
                    // The mob is killed after the blast so it is removed even when the explosion
                    // leaves it alive.
                    entity.kill(world);
                }, delay);

                delay++;
            }
        }

        return 1;
    }
}
