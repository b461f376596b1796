// Stand-in for the real Minecraft host (not served by any registry here): the vanilla commands that the mod's
// own code sends: tellraw, title, gamerule and effect give.
package net.minecraft.server.commands;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ComponentArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

import standin.Game;

public class VanillaCommands {
    private static final SimpleCommandExceptionType GIVE_FAILED = new SimpleCommandExceptionType(new LiteralMessage("Unable to apply this effect (target is either immune to effects, or has something stronger)"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(Commands.literal("tellraw").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("message", ComponentArgument.textComponent(context)).executes(c -> {
                            Collection<ServerPlayer> players = EntityArgument.getPlayers(c, "targets");
                            players.forEach(p -> p.sendSystemMessage(ComponentArgument.getComponent(c, "message")));
                            return players.size();
                        }))));

        // Only title, subtitle and times are registered, without Minecraft's actionbar, clear and
        // reset; times sends nothing and just returns the target count.
        dispatcher.register(Commands.literal("title").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.literal("title").then(Commands.argument("title", ComponentArgument.textComponent(context)).executes(c -> title(c, "title"))))
                        .then(Commands.literal("subtitle").then(Commands.argument("title", ComponentArgument.textComponent(context)).executes(c -> title(c, "subtitle"))))
                        .then(Commands.literal("times").then(Commands.argument("fadeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("stay", IntegerArgumentType.integer(0)).then(Commands.argument("fadeOut", IntegerArgumentType.integer(0))
                                        .executes(c -> EntityArgument.getPlayers(c, "targets").size())))))));

        LiteralArgumentBuilder<CommandSourceStack> gamerule = Commands.literal("gamerule").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));
        // Only boolean rules get a subcommand; Minecraft registers integer rules too.
        for (GameRule<Boolean> rule : GameRules.BOOLEAN_RULES) {
            gamerule.then(Commands.literal(rule.id())
                    .executes(c -> {
                        boolean value = c.getSource().getLevel().getGameRules().get(rule);
                        c.getSource().sendSuccess(() -> Component.literal("Gamerule " + rule.id() + " is currently set to: " + value), false);
                        return value ? 1 : 0;
                    })
                    .then(Commands.argument("value", BoolArgumentType.bool()).executes(c -> {
                        boolean value = BoolArgumentType.getBool(c, "value");
                        // Unlike Minecraft, a change of value is also printed to the game's
                        // output.
                        if (c.getSource().getLevel().getGameRules().get(rule) != value) Game.print("[server] gamerule " + rule.id() + " = " + value);
                        c.getSource().getLevel().getGameRules().set(rule, value, c.getSource().getServer());
                        c.getSource().sendSuccess(() -> Component.literal("Gamerule " + rule.id() + " is now set to: " + value), true);
                        return value ? 1 : 0;
                    })));
        }
        dispatcher.register(gamerule);

        // With no seconds every effect lasts 600 ticks, instant ones too, which Minecraft gives 1
        // tick; the infinite duration and the hideParticles argument are not registered.
        dispatcher.register(Commands.literal("effect").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("give").then(Commands.argument("targets", EntityArgument.entities())
                        .then(Commands.argument("effect", ResourceArgument.resource(context, Registries.MOB_EFFECT))
                                .executes(c -> give(c, 30, 0))
                                .then(Commands.argument("seconds", IntegerArgumentType.integer(1, 1000000))
                                        .executes(c -> give(c, IntegerArgumentType.getInteger(c, "seconds"), 0))
                                        .then(Commands.argument("amplifier", IntegerArgumentType.integer(0, 255))
                                                .executes(c -> give(c, IntegerArgumentType.getInteger(c, "seconds"), IntegerArgumentType.getInteger(c, "amplifier")))))))));
    }

    private static int title(CommandContext<CommandSourceStack> context, String kind) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.getPlayers(context, "targets");
        // Prints the text once instead of sending a title packet to each target, so the players
        // get nothing.
        Game.print("[" + kind + "] " + ComponentArgument.getComponent(context, "title").getString());
        return players.size();
    }

    private static int give(CommandContext<CommandSourceStack> context, int seconds, int amplifier) throws CommandSyntaxException {
        Holder<MobEffect> effect = ResourceArgument.getMobEffect(context, "effect");
        int count = 0;
        for (Entity entity : EntityArgument.getEntities(context, "targets")) {
            if (entity instanceof LivingEntity living && living.addEffect(new MobEffectInstance(effect, seconds * 20, amplifier))) count++;
        }
        if (count == 0) throw GIVE_FAILED.create();
        int applied = count;
        context.getSource().sendSuccess(() -> Component.literal("Applied effect " + effect.value().getDisplayName().getString() + " to " + applied + " targets"), true);
        return count;
    }
}
