/*
 * Captures a mode client's id and version when constructed, and toString serializes both as JSON
 * with Gson.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Data;

import bft.chaostricksmod.ClientSide.ModesLayer.Shared.IChaosTricksModeClient;

import com.google.gson.Gson;

public class ModeData {
	public String id;
	public int version;

	public ModeData(IChaosTricksModeClient mode){
		this.id = mode.getModeId();
		this.version = mode.getModeVersion();
	}

	@Override
	public String toString() {
		return (new Gson()).toJson(this);
	}
}
