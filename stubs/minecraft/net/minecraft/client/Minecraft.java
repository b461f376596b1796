// Stand-in for the real Minecraft host (not served by any registry here): the game client: its player, world, connection and single-player server.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }

    public boolean hasSingleplayerServer() { return singleplayerServer != null; }

    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }

    public boolean isLocalServer() { return singleplayerServer != null; }

    // the host joins a world
    public void setWorld(IntegratedServer server, ClientLevel level, LocalPlayer player, ClientPacketListener connection) {
        this.singleplayerServer = server;
        this.level = level;
        this.player = player;
        this.connection = connection;
    }
}
