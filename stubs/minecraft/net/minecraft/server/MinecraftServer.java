// Stand-in for the real Minecraft host (not served by any registry here): the server: one flat world, its
// players, game rules, commands and permissions (the single-player owner may use commands when cheats are on).
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final WorldData worldData;
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private final ServerLevel overworld;
    private final Commands commands;
    private final String owner;

    public MinecraftServer(String owner, boolean allowCommands) {
        this.owner = owner;
        this.worldData = new WorldData(allowCommands);
        this.overworld = new ServerLevel(this);
        this.commands = new Commands(Commands.CommandSelection.INTEGRATED);
    }

    public Commands getCommands() { return commands; }

    public WorldData getWorldData() { return worldData; }

    public PlayerList getPlayerList() { return playerList; }

    public GameRules getGameRules() { return gameRules; }

    public ServerLevel overworld() { return overworld; }

    public boolean isSingleplayerOwner(NameAndId player) { return player.name().equals(owner); }

    public LevelBasedPermissionSet getProfilePermissions(NameAndId player) {
        boolean cheats = playerList.isAllowCommandsForAllPlayers() || isSingleplayerOwner(player) && worldData.isAllowCommands();
        return cheats ? LevelBasedPermissionSet.OWNER : LevelBasedPermissionSet.ALL;
    }
}
