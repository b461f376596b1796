// Stand-in for the real Minecraft host (not served by any registry here): the client's copy of the world (it sees the server world's blocks).
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server.blocksView());
    }
}
