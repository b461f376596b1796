/*
 * Registers the operator-only bft_summon command as one nested Brigadier argument chain. Every
 * node that can end the command calls summon with the isOnlyTop value that was baked in at
 * registration. summon reads each argument that was parsed and falls back to a default for the
 * rest. It then loads the requested number of entities from NBT around each target player, at
 * random offsets, and returns how many the level accepted.
 */
package bft.chaostricksmod.ServerSide.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.CompoundTagArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * /bft_summon targets entity [name] [count] [minRadiusX maxRadiusX minRadiusY maxRadiusY minRadiusZ maxRadiusZ] [nbt]:
 * summons count entities around each target, each at a random offset between min and max on every axis.
 * The builders that take isOnlyTop also execute with the arguments given so far; isOnlyTop puts the
 * entities on the highest block.
 */
public class CustomSummonCommand {

    /**
     * Name of the root literal.
     */
    protected static final String name = "bft_summon";
    /**
     * Read only once, when register builds the tree, so changing it afterwards does not affect a
     * command that is already registered.
     */
    public static boolean baseIsOnlyTop = false;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext commandBuildContext) {
        // Only the min-radius nodes lack an executes call, so input that stops right after a
        // minRadius value is an incomplete command, while stopping after entity, name, count, any
        // maxRadius or nbt runs summon.
        dispatcher.register(Commands.literal(name)
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(getEntitiesArgumentBuilder(commandBuildContext, baseIsOnlyTop)
                                .then(getNameArgumentBuilder(baseIsOnlyTop)
                                        .then(getCountArgumentBuilder(baseIsOnlyTop)
                                                .then(getMinRadiusXArgumentBuilder()
                                                        .then(getMaxRadiusXArgumentBuilder(baseIsOnlyTop)
                                                                .then(getMinRadiusYArgumentBuilder()
                                                                        .then(getMaxRadiusYArgumentBuilder(baseIsOnlyTop)
                                                                                .then(getMinRadiusZArgumentBuilder()
                                                                                .then(getMaxRadiusZArgumentBuilder(baseIsOnlyTop)
                                                                                .then(getNbtArgumentBuilder(baseIsOnlyTop)))))))))))));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Holder.Reference<EntityType<?>>> getEntitiesArgumentBuilder(CommandBuildContext commandBuildContext, boolean isOnlyTop) {
        // The entity type is parsed from the ENTITY_TYPE registry; every later node hangs below
        // this one.
        return Commands.argument("entity", ResourceArgument.resource(commandBuildContext, Registries.ENTITY_TYPE))
                .executes(context -> summon(context, isOnlyTop));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, String> getNameArgumentBuilder(boolean isOnlyTop) {
        return Commands.argument("name", StringArgumentType.string()).executes(context -> summon(context, isOnlyTop));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Integer> getCountArgumentBuilder(boolean isOnlyTop) {
        // integer(1) rejects a count of zero or below while parsing.
        return Commands.argument("count", IntegerArgumentType.integer(1)).executes(context -> summon(context, isOnlyTop));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Integer> getMinRadiusXArgumentBuilder() {
        // Radii are never negative; the sign of an offset comes from randomOffset.
        return Commands.argument("minRadiusX", IntegerArgumentType.integer(0));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Integer> getMaxRadiusXArgumentBuilder(boolean isOnlyTop) {
        return Commands.argument("maxRadiusX", IntegerArgumentType.integer(0)).executes(context -> summon(context, isOnlyTop));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Integer> getMinRadiusYArgumentBuilder() {
        return Commands.argument("minRadiusY", IntegerArgumentType.integer(0));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Integer> getMaxRadiusYArgumentBuilder(boolean isOnlyTop) {
        return Commands.argument("maxRadiusY", IntegerArgumentType.integer(0)).executes(context -> summon(context, isOnlyTop));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Integer> getMinRadiusZArgumentBuilder() {
        return Commands.argument("minRadiusZ", IntegerArgumentType.integer(0));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, Integer> getMaxRadiusZArgumentBuilder(boolean isOnlyTop) {
        return Commands.argument("maxRadiusZ", IntegerArgumentType.integer(0)).executes(context -> summon(context, isOnlyTop));
    }

    public static RequiredArgumentBuilder<CommandSourceStack, CompoundTag> getNbtArgumentBuilder(boolean isOnlyTop) {
        return Commands.argument("nbt", CompoundTagArgument.compoundTag()).executes(context -> summon(context, isOnlyTop));
    }

    /**
     * Brigadier's getArgument throws IllegalArgumentException for an argument that is not in the
     * parsed input, which is how the optional trailing arguments get their defaults here.
     */
    private static <T> T getArgumentOrDefault(CommandContext<CommandSourceStack> context, String argument, Class<T> type, T defaultValue) {
        try {
            return context.getArgument(argument, type);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * The magnitude is lower + nextDouble() * |max - min|, where lower = min(min, max), and the
     * sign is then picked at random. For min 2 and max 5 the offset falls in [2, 5) or (-5, -2];
     * swapped bounds give the same range; and 0/0 keeps the entity on the target's coordinate.
     */
    private static double randomOffset(RandomSource random, int min, int max) {
        double size = Math.min(min, max) + random.nextDouble() * Math.abs(max - min);
        return random.nextBoolean() ? size : -size;
    }

    public static int summon(CommandContext<CommandSourceStack> context, boolean isOnlyTop) throws CommandSyntaxException {
        // The entity argument is always present, because every executing node sits at or below it.
        Holder.Reference<EntityType<?>> type = ResourceArgument.getSummonableEntityType(context, "entity");
        // A null name means the entity gets no custom name.
        String customName = getArgumentOrDefault(context, "name", String.class, null);
        // The defaults: one entity, zero radii so it spawns at the target's position, and an empty
        // tag.
        int count = getArgumentOrDefault(context, "count", Integer.class, 1);
        int minX = getArgumentOrDefault(context, "minRadiusX", Integer.class, 0);
        int maxX = getArgumentOrDefault(context, "maxRadiusX", Integer.class, 0);
        int minY = getArgumentOrDefault(context, "minRadiusY", Integer.class, 0);
        int maxY = getArgumentOrDefault(context, "maxRadiusY", Integer.class, 0);
        int minZ = getArgumentOrDefault(context, "minRadiusZ", Integer.class, 0);
        int maxZ = getArgumentOrDefault(context, "maxRadiusZ", Integer.class, 0);
        CompoundTag nbt = getArgumentOrDefault(context, "nbt", CompoundTag.class, new CompoundTag());

        // One random source, taken from the command source's level, is shared by all targets and
        // entities.
        RandomSource random = context.getSource().getLevel().getRandom();
        int summoned = 0;
        // Total attempts are count times the number of targets: for example, two players with
        // count 3 give up to 6 entities.
        for (ServerPlayer target : EntityArgument.getPlayers(context, "targets")) {
            ServerLevel world = target.level();
            for (int i = 0; i < count; i++) {
                double x = target.getX() + randomOffset(random, minX, maxX);
                double z = target.getZ() + randomOffset(random, minZ, maxZ);
                // With isOnlyTop the Y radii are ignored and y is the MOTION_BLOCKING heightmap at
                // the floored x and z, so the entity lands on the highest blocking block of that
                // column.
                double y = isOnlyTop
                        ? world.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z))
                        : target.getY() + randomOffset(random, minY, maxY);

                // Each entity gets its own copy of the tag, so nothing written into it carries
                // over to the next entity. The "id" key is always overwritten with the chosen
                // type, whatever the nbt argument contained.
                CompoundTag tag = nbt.copy();
                tag.putString("id", type.key().identifier().toString());
                // loadEntityRecursive builds the entity from the tag, and the callback moves each
                // loaded entity to x, y, z while keeping its rotation.
                Entity entity = EntityType.loadEntityRecursive(tag, world, EntitySpawnReason.COMMAND, loaded -> {
                    loaded.snapTo(x, y, z, loaded.getYRot(), loaded.getXRot());
                    return loaded;
                });
                // A tag that yields no entity is skipped and is not counted.
                if (entity == null) continue;

                if (customName != null) {
                    entity.setCustomName(Component.literal(customName));
                    entity.setCustomNameVisible(true);
                }
                // Only entities that the level actually adds, passengers included, raise the
                // count, and that count is the command's result.
                if (world.tryAddFreshEntityWithPassengers(entity)) summoned++;
            }
        }
        return summoned;
    }
}
