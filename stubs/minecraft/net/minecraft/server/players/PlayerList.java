// Stand-in for the real Minecraft host (not served by any registry here): the players on the server and the cheats switch for all of them.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private boolean allowCommandsForAllPlayers;

    public List<ServerPlayer> getPlayers() { return players; }

    public boolean isAllowCommandsForAllPlayers() { return allowCommandsForAllPlayers; }

    public void setAllowCommandsForAllPlayers(boolean allow) { allowCommandsForAllPlayers = allow; }
}
