/*
 * Placeholder mode client with id stub and version 0, where every interface method returns at once
 * without side effects.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Modes;

import bft.chaostricksmod.ClientSide.ModesLayer.Data.SocketMessage_ConstructEventData;
import bft.chaostricksmod.ClientSide.ModesLayer.Shared.IChaosTricksModeClient;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

//Заглушка режима, ничего не делает
public class ModeStub implements IChaosTricksModeClient {

	@Override
	public String getModeId() {
		return "stub";
	}

	@Override
	public int getModeVersion() {
		return 0;
	}

	@Override
	public void socketMessage(String type, String data, int version) {}

	@Override
	public void onPlayerTick(Level level, LocalPlayer player) {}

	@Override
	public void onClientTick(Level level, LocalPlayer player) {}

	@Override
	public void startMode() {}

	@Override
	public void stopMode() {}

	@Override
	public void updateConfig(String jsonData) {}

	/**
	 * Unlike the box_tnt and survival clients, direct events are not queued here, so any event
	 * routed to this mode is dropped.
	 */
	@Override
	public void onDirectEvent(SocketMessage_ConstructEventData eventData) {}

}
