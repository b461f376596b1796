/*
 * Holds a ModeData array, and toString serializes it with Gson as a JSON object whose modes field
 * lists each entry.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Data;

import com.google.gson.Gson;

public class ModesDataStorage {
	public ModeData[] modes;

	public ModesDataStorage(ModeData[] modes){
		this.modes = modes;
	}

	@Override
	public String toString() {
		return (new Gson()).toJson(this);
	}
}
