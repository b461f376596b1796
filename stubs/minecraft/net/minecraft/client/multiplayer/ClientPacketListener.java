// Stand-in for the real Minecraft host (not served by any registry here): the client's connection: a command is run on the server as the player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

import standin.Game;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void sendCommand(String command) {
        Game.get().toServer(() -> serverPlayer.getServer().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command));
    }
}
