// Stand-in for the real Minecraft host (not served by any registry here): a player on the client.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, NameAndId nameAndId) {
        super(level, nameAndId);
    }
}
