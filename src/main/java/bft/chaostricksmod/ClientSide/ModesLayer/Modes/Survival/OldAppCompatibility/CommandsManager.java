/*
 * Keeps a map from event id to command arrays and hands out the commands for a given id. The map
 * is loaded either from config/ChaosTricks/commands.json or from a JSON string. The single shared
 * instance keeps that map until the next load replaces it. getCommands returns an empty array,
 * never null, when nothing is loaded or the id is unknown.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility;

import bft.chaostricksmod.ChaosTricksClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class CommandsManager {
    public static final CommandsManager instance = new CommandsManager();
    private Map<String, String[]> commandsMap;

    public void initFromFile() {
        FileReader reader = null;
        try {
            ChaosTricksClient.logger.info("ChaosTricksClient init debug commands");
            Gson json = new Gson();
            reader = new FileReader("config/ChaosTricks/commands.json");
            commandsMap = json.fromJson(reader, getCommandsType());
        } catch (Exception ex) {
            ChaosTricksClient.logger.error("ChaosTricksClient init commands error: ", ex);
            // A failed file load discards any map loaded earlier, so every later lookup logs an
            // error and returns an empty array.
            commandsMap = null;
        } finally {
            // closeQuietly accepts a null reader, which covers the case where the FileReader
            // constructor itself threw.
            IOUtils.closeQuietly(reader);
        }
    }

    public boolean initFromJSON(String data) {
        try {
            Gson json = new Gson();
            // Unlike the file loader, a parse exception here keeps the earlier map and returns
            // false. A null or empty string makes Gson return null, which clears the map while
            // still returning true.
            commandsMap = json.fromJson(data, getCommandsType());
            ChaosTricksClient.logger.info("ChaosTricksClient init commands");
            return true;
        } catch (Exception ex) {
            ChaosTricksClient.logger.error("ChaosTricksClient init commands error: ", ex);
            return false;
        }
    }

    private Type getCommandsType() {
        return new TypeToken<HashMap<String, String[]>>() {}.getType();
    }

    public String[] getCommands(String eventID) {
        if (eventID == null || commandsMap == null) {
            ChaosTricksClient.logger.error("ChaosTricksClient GetCommands error: eventID {}", eventID);
            return new String[0];
        } else {
            String[] commands = commandsMap.getOrDefault(eventID, null);
            if (commands == null) {
                ChaosTricksClient.logger.error("ChaosTricksClient GetCommands error: commands not found for {}", eventID);
                return new String[0];
            } else {
                return commands;
            }
        }
    }
}
