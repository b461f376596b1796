/*
 * Mode client with id survival and version 1. It applies configuration by reinitialising
 * SettingsManager from the JSON and then calling ChaosTricksClient.safeSetGameRules. It queues
 * direct event commands with the username for execution. Ticks, socket messages and stop do
 * nothing.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.ModesLayer.Data.SocketMessage_ConstructEventData;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.SettingsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Shared.IChaosTricksModeClient;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class SurvivalModeClient implements IChaosTricksModeClient {

	/**
	 * Cleared by the first startMode call; nothing else in the class reads it.
	 */
	private boolean isFirstStart = true;

	@Override
	public String getModeId() {
		return "survival";
	}

	@Override
	public int getModeVersion() {
		return 1;
	}

	@Override
	public void socketMessage(String type, String data, int version) {}

	@Override
	public void onPlayerTick(Level world, LocalPlayer player) {}

	@Override
	public void onClientTick(Level world, LocalPlayer player) {}

	@Override
	public void startMode() {
		if(isFirstStart){
			isFirstStart = false;
		}
	}

	@Override
	public void stopMode() {}

	@Override
	public void updateConfig(String jsonData) {
		// Settings are replaced before the game rules call, and JSON that is invalid or null still
		// leaves a default instance in place at that point.
		SettingsManager.init(jsonData);
		ChaosTricksClient.safeSetGameRules();
	}

	@Override
	public void onDirectEvent(SocketMessage_ConstructEventData eventData) {
		ChaosTricksClient.addDirectEventCommandsToExecuteQueue(eventData.commands, eventData.username);
	}

}
