/*
 * Mode client with id box_tnt and version 1. Its one active behaviour is passing a direct event's
 * commands and username to ChaosTricksClient's execute queue. Socket messages, ticks, start, stop
 * and config updates all do nothing here.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Modes.BoxTNT;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.ModesLayer.Data.SocketMessage_ConstructEventData;
import bft.chaostricksmod.ClientSide.ModesLayer.Shared.IChaosTricksModeClient;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class BoxTNTModeClient implements IChaosTricksModeClient {

	@Override
	public String getModeId() {
		return "box_tnt";
	}

	@Override
	public int getModeVersion() {
		return 1;
	}

	@Override
	public void socketMessage(String type, String data, int version) {

	}

	@Override
	public void onPlayerTick(Level world, LocalPlayer player) {
		//Not Implemented
	}

	@Override
	public void onClientTick(Level world, LocalPlayer player) {
		//Not Implemented
	}

	@Override
	public void startMode() {
	}

	@Override
	public void stopMode() {
	}

	@Override
	public void updateConfig(String jsonData) {
	}

	@Override
	public void onDirectEvent(SocketMessage_ConstructEventData eventData) {
		// Only commands and username are forwarded, so the event's notifyText and cost have no
		// effect in this mode.
		ChaosTricksClient.addDirectEventCommandsToExecuteQueue(eventData.commands, eventData.username);
	}

}
