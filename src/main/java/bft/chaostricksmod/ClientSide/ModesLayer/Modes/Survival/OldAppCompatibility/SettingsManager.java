/*
 * Keeps settings parsed from the app's JSON in a replaceable static instance and answers queries
 * about target players, griefing and notifications. Each init call builds a fresh instance,
 * falling back to defaults when parsing throws or yields null. Both paths then check a marker file
 * under config/ChaosTricks to decide whether this is the first run, and disableIsFirstRun creates
 * that marker. Getters return true or "@a" when data is missing.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.EventsRunner.Data.SettingsData;

import com.google.gson.Gson;

import java.io.File;

public class SettingsManager {
    /**
     * Null until init or initDefault runs; EventNotify checks for this before reading settings.
     */
    public static SettingsManager instance;
    private SettingsData data;
    private boolean isFirstRun = true;
    private boolean isInitiatedWithJSON;

    public static void init(String data) {
        try {
            ChaosTricksClient.logger.info("ChaosTricksClient: init settings");
            instance = new SettingsManager();
            Gson json = new Gson();
            instance.data = json.fromJson(data, SettingsData.class);
            if (instance.data == null) {
                initDefault();
            } else {
                // Only a successful non-null parse sets this flag; default instances leave it
                // false.
                instance.isInitiatedWithJSON = true;
                instance.setFirstRun();
            }
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ChaosTricksClient: init settings error (will be used default): ", e);
            initDefault();
        }
    }

    public static void initDefault() {
        instance = new SettingsManager();
        instance.data = new SettingsData();
        instance.setFirstRun();
    }

    private void setFirstRun() {
        try {
            // It counts as the first run only while the marker file is absent, and an error while
            // checking counts as not first run.
            isFirstRun = !getFirstRunFile().exists();
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ChaosTricksClient setFirstRun error: ", e);
            isFirstRun = false;
        }
    }

    public boolean isInitiatedWithJSON() {
        return isInitiatedWithJSON;
    }

    public String getPlayers() {
        if (data != null) {
            // targetPlayers 1 selects all players and 2 the nearest player. Any other value,
            // including the int default 0, falls through to "@a".
            switch (data.targetPlayers) {
                case 1:
                    return "@a";
                case 2:
                    return "@p";
            }
        }
        return "@a";
    }

    public boolean getIsGriefing() {
        if (data == null) {
            ChaosTricksClient.logger.warn("ChaosTricksClient griefing settings error, data is null. Use default value true");
            return true;
        }
        return data.isMobGriefing;
    }

    private File getFirstRunFile() {
        return new File("config/ChaosTricks/disableFirstRun");
    }

    public void disableIsFirstRun() {
        try {
            File file = getFirstRunFile();
            if (!file.exists()) {
                // mkdirs creates config/ChaosTricks when needed, and the in-memory flag is cleared
                // only if no exception was thrown.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            isFirstRun = false;
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ChaosTricksClient: init settings error (will be used default): ", e);
        }
    }

    public boolean isFirstRun() {
        ChaosTricksClient.logger.info("ChaosTricksClient: isFirstRun {}", isFirstRun);
        return isFirstRun;
    }

    /**
     * The file is checked on every call, so creating or deleting config/ChaosTricks/debug takes
     * effect without reinitialising.
     */
    public boolean isDebug() {
        try {
            return new File("config/ChaosTricks/debug").exists();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getSendNotifyInChat() {
        if (data == null) {
            ChaosTricksClient.logger.warn("ChaosTricksClient chat notify settings error, data is null. Use default value true");
            return true;
        }
        return data.sendNotifyInChat;
    }

    public boolean getShowNotify() {
        if (data == null) {
            ChaosTricksClient.logger.warn("ChaosTricksClient show notify settings error, data is null. Use default value true");
            return true;
        }
        return data.showNotify;
    }

}
