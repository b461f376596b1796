// Stand-in for the real Minecraft host (not served by any registry here): the player on the server; chat goes
// to the game's screen; it respawns a second after dying, as a player pressing Respawn would.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/**
 * Unlike the game, where the client asks to respawn and a new entity replaces the dead one, this
 * object revives itself 20 ticks after death at 0.5, 64, 0.5.
 */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int deadTicks;
    private Vec3 shownPosition = Vec3.ZERO;

    public ServerPlayer(MinecraftServer server, ServerLevel level, NameAndId nameAndId) {
        super(level, nameAndId);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    @Override
    public PermissionSet permissions() { return server.getProfilePermissions(nameAndId()); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, level(), position(), this, permissions());
    }

    @Override
    public void sendSystemMessage(Component message) { Game.chat(message.getString()); }

    @Override
    public void tick() {
        super.tick();
        if (dead && ++deadTicks >= 20) {
            deadTicks = 0;
            dead = false;
            getActiveEffectsMap().clear();
            setRemainingFireTicks(0);
            setHealth(getMaxHealth());
            setDeltaMovement(Vec3.ZERO);
            teleportTo(0.5, 64, 0.5);
        }
        if (tickCount % 10 == 0 && position().distanceTo(shownPosition) > 0.5) {
            shownPosition = position();
            Game.world(this + " at " + position() + " motion " + getDeltaMovement());
        }
    }
}
