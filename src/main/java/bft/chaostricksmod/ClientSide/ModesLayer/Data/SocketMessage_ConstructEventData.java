/*
 * Carries an event's id, commands, username, notify text and cost in public fields set by callers,
 * and toString emits them as Gson JSON.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Data;

import com.google.gson.Gson;

public class SocketMessage_ConstructEventData {
	public String eventId;
	public String[] commands;
	public String username;
	public String notifyText;
	public int cost;

	@Override
	public String toString() {
		return (new Gson()).toJson(this);
	}
}
