// Stand-in for the real Minecraft host (not served by any registry here): who runs a command, where, with
// which permissions; feedback and errors go to the player's chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

import standin.Game;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    private final Entity entity;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Entity entity, PermissionSet permissions) {
        this.server = server;
        this.level = level;
        this.position = position;
        this.entity = entity;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel getLevel() { return level; }

    public Vec3 getPosition() { return position; }

    public Entity getEntity() { return entity; }

    public PermissionSet permissions() { return permissions; }

    public boolean hasPermission(int level) { return permissions.hasPermission(PermissionLevel.values()[level]); }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored, whereas the game also tells operators about the command
        // when it is true.
        if (entity instanceof ServerPlayer player && level.getGameRules().get(GameRules.SEND_COMMAND_FEEDBACK)) player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        // The game shows a failure in red instead of adding a prefix, and does not print it to a
        // console here.
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(Component.literal("(error) " + message.getString()));
        else Game.print("[server] (error) " + message.getString());
    }
}
