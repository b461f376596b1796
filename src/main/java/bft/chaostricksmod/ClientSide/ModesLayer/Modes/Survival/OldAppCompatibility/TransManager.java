/*
 * Serves localized strings from two stores: UI translations in a TransStruct, and per-event texts
 * in a map keyed by event id and then language key. Either store can be loaded from a JSON string,
 * and translations can also be loaded from config/ChaosTricks/translations.json. The shared
 * instance keeps whatever was loaded last. Lookups use the client's current language code. The
 * getters return a fixed marker string or the caller's default when data or the key is missing.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.EventsRunner.Data.TransStruct;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.apache.commons.io.IOUtils;

public class TransManager {
    public static final TransManager instance = new TransManager();
    private TransStruct transStruct;
    private Map<String, Map<String, String>> eventTexts;

    public void initTransFromFile() {
        FileReader reader = null;
        try {
            ChaosTricksClient.logger.info("ChaosTricksClient init debug translation");
            Gson json = new Gson();
            reader = new FileReader("config/ChaosTricks/translations.json", StandardCharsets.UTF_8);
            transStruct = json.fromJson(reader, TransStruct.class);
        } catch (Exception e) {
            // A failed file load drops any earlier translations, so getters fall back to "error"
            // or their defaults. The JSON loaders instead keep the previous data when parsing
            // throws.
            transStruct = null;
            ChaosTricksClient.logger.error("ChaosTricksClient initTrans error: ", e);
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    public void initTransFromJSON(String data) {
        try {
            Gson json = new Gson();
            transStruct = json.fromJson(data, TransStruct.class);
            ChaosTricksClient.logger.info("ChaosTricksClient init translation");
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ChaosTricksClient init translation error: ", e);
        }
    }

    public String getTrans(String key) {
        if (key == null || transStruct == null) {
            ChaosTricksClient.logger.error("ChaosTricksClient getTrans null error: {}", key);
            return "error";
        } else {
            return transStruct.getTrans(key, getLangUI());
        }
    }

    public String getTransOrDefault(String key, String defaultVal) {
        if (key == null || transStruct == null) {
            ChaosTricksClient.logger.info("ChaosTricksClient getTransOrDefault used default for {}", key);
            return defaultVal;
        } else {
            return transStruct.getTransOrDefault(key, getLangUI(), defaultVal);
        }
    }

    private String getLangUI() {
        try {
            // The language is read on every lookup, so a language change in the options applies to
            // the next call. "en_us" is used only if reading it throws.
            return Minecraft.getInstance().options.languageCode;
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ChaosTricksClient getLangUI error:",e);
            return "en_us";
        }
    }

    public void initEventTextsFromJSON(String data) {
        try {
            Gson json = new Gson();
            eventTexts = json.fromJson(data, getEventTextsType());
            ChaosTricksClient.logger.info("ChaosTricksClient init event texts");
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ChaosTricksClient init event texts error: ", e);
        }
    }

    private Type getEventTextsType() {
        return new TypeToken<Map<String, Map<String, String>>>() {}.getType();
    }

    public String getEventText(String eventID) {
        // Each failure stage returns its own marker, so chat and logs show which step failed:
        // missing id or data, unknown id, null text group, then missing text.
        if (eventID == null || eventID.isEmpty() || eventTexts == null) {
            ChaosTricksClient.logger.error("ChaosTricksClient getEventText null error: {}", eventID);
            return "error";
        } else if (!eventTexts.containsKey(eventID)) {
            ChaosTricksClient.logger.error("ChaosTricksClient getEventText unknown id {}", eventID);
            return "unknown_id";
        } else {
            Map<String, String> texts = eventTexts.get(eventID);
            if (texts == null) {
                ChaosTricksClient.logger.error("ChaosTricksClient getEventText null text group for {}", eventID);
                return "null_text_group";
            } else {
                String langKey;
                // Without translations the default language key is used; otherwise TransStruct
                // maps the UI language code to a key.
                if (transStruct == null) {
                    langKey = TransStruct.defaultLangKey;
                } else {
                    langKey = transStruct.getLangKey(getLangUI());
                }

                String trans = texts.getOrDefault(langKey, null);
                // If the chosen language is not the default one and its text is missing or empty,
                // the default-language entry is used instead. For example, texts holding only
                // defaultLangKey mapped to "Boom" give "Boom" for any other language. That
                // fallback returns an empty default text unchanged, while a missing or empty text
                // under the default key itself gives "null_text".
                if (trans == null || trans.isEmpty()) {
                    if (langKey.equals(TransStruct.defaultLangKey)) {
                        return "null_text";
                    } else {
                        return texts.getOrDefault(TransStruct.defaultLangKey, "null_text");
                    }
                } else {
                    return trans;
                }
            }
        }
    }
}
