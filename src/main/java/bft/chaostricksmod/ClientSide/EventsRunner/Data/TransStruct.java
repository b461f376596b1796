/*
 * Holds a translation table keyed first by text key and then by language key, plus a map from game
 * language codes to table language keys; Gson fills both from the JSON names given in the
 * annotations. Every lookup maps the game language to a table language, falling back to "en", then
 * tries that language and then "en". getTrans answers with fixed marker strings when text is
 * missing, while getTransOrDefault answers with the caller's default.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Data;

import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class TransStruct {
    public TransStruct()
    {

    }

    public TransStruct(Map<String, String> availableLangsIn, Map<String, Map<String, String> > transIn)
    {
        availableLangs = availableLangsIn;
        translation = transIn;
    }

    /**
     * Returns null_error with no table, empty_error for an unknown key, not_found when neither
     * language has text, and unexpected_error if anything throws.
     */
    public String getTrans(String key, String gameLangKey)
    {
        try {
            String langKey = getLangKey(gameLangKey);

            if (translation == null) {
                return "null_error";
            }

            if (!translation.containsKey(key)) {
                return "empty_error";
            }

            Map<String, String> textRecords = translation.get(key);

            return getTranslatedText(textRecords, langKey);
        }
        catch (Exception e) {
            SharedUtility.logger.error("ChaosTricksClient unexpected trans key {}, lang {}, ex: {}", key, gameLangKey, e);
            return "unexpected_error";
        }
    }

    private String getTranslatedText(Map<String, String> texts, String langKey)
    {
        String text = texts.getOrDefault(langKey, null);
        if (text != null)
        {
            return text;
        }
        // If the requested language is already en, a second lookup would only repeat the first
        // one.
        if (langKey.equals(defaultLangKey))
        {
            return "not_found";
        }
        return texts.getOrDefault(defaultLangKey, "not_found");
    }

    public String getTransOrDefault(String key, String gameLangKey, String defaultVal) {

        try {
            if (translation == null) {
                return defaultVal;
            }

            if (!translation.containsKey(key)) {
                return defaultVal;
            }

            String langKey = getLangKey(gameLangKey);

            Map<String, String> textRecords = translation.get(key);

            return getTranslatedTextOrDefault(textRecords, langKey, defaultVal);
        }
        catch (Exception e) {
            SharedUtility.logger.error("ChaosTricksClient unexpected trans key {}, lang {}, ex: {}", key, gameLangKey, e);
            return defaultVal;
        }
    }

    private String getTranslatedTextOrDefault(Map<String, String> texts, String langKey, String defaultVal)
    {
        String text = texts.getOrDefault(langKey, null);
        if (text != null)
        {
            return text;
        }
        if (langKey.equals(defaultLangKey))
        {
            return defaultVal;
        }
        return texts.getOrDefault(defaultLangKey, defaultVal);
    }

    /**
     * Example: with availableLangs {ru_ru: ru}, ru_ru gives ru and de_de gives en; a missing map
     * or a null code also gives en.
     */
    public String getLangKey(String gameLangKey)
    {
        if (availableLangs == null || gameLangKey == null)
        {
            return defaultLangKey;
        }
        return availableLangs.getOrDefault(gameLangKey, defaultLangKey);
    }

    @SerializedName("available_langs")
    private Map<String, String> availableLangs;

    @SerializedName("translation")
    private Map<String, Map<String, String> > translation;

    public static final String defaultLangKey = "en";
}
