// Stand-in for the real Minecraft host (not served by any registry here): the player of this client; its permissions come from the server.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;

import standin.Game;

public class LocalPlayer extends AbstractClientPlayer {
    private PermissionSet permissions = PermissionSet.NO_PERMISSIONS;

    public LocalPlayer(ClientLevel level, NameAndId nameAndId) {
        super(level, nameAndId);
    }

    @Override
    public PermissionSet permissions() { return permissions; }

    public void setPermissions(PermissionSet permissions) { this.permissions = permissions; }

    @Override
    public void sendSystemMessage(Component message) { Game.chat(message.getString()); }
}
