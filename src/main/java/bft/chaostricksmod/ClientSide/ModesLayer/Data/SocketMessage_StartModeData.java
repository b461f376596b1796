/*
 * Carries a mode configuration string, and toString renders it as Gson JSON.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Data;

import com.google.gson.Gson;

public class SocketMessage_StartModeData {
	public String modeConfig;
	@Override
	public String toString() {
		return (new Gson()).toJson(this);
	}
}
