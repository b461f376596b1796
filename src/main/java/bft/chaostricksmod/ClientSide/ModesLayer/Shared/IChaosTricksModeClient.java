/*
 * Declares what the client runs through for a mode: its id and version, start and stop, per-tick
 * hooks for the player and the client, and incoming socket messages, JSON config updates and
 * direct events.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Shared;

import bft.chaostricksmod.ClientSide.ModesLayer.Data.SocketMessage_ConstructEventData;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public interface IChaosTricksModeClient {

    String getModeId();

    int getModeVersion();

    void socketMessage(String type, String data, int version);

    void onPlayerTick(Level world, LocalPlayer player);

    void onClientTick(Level world, LocalPlayer player);

    void startMode();

    void stopMode();

    void updateConfig(String jsonData);

    void onDirectEvent(SocketMessage_ConstructEventData eventData);
}
