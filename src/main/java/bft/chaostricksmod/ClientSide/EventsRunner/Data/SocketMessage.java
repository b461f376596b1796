/*
 * Message envelope whose toString serializes it to JSON with Gson. The two argument constructors
 * stamp version 2; the empty one leaves the fields null and version 0, for Gson to fill when
 * parsing.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Data;

import com.google.gson.Gson;

public class SocketMessage {

    public SocketMessage()
    {

    }
    public SocketMessage(String typeIn, String dataIn)
    {
        type = typeIn;
        data = dataIn;
        version = 2;
    }
    public SocketMessage(String typeIn, String dataIn, String targetModeIn)
    {
        type = typeIn;
        data = dataIn;
        targetMode = targetModeIn;
        version = 2;
    }

    public String type;
    public String data;
    public String targetMode;
    public int version;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
