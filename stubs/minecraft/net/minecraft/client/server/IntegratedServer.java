// Stand-in for the real Minecraft host (not served by any registry here): the server inside the game client (single player).
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(String owner, boolean allowCommands) {
        super(owner, allowCommands);
    }
}
