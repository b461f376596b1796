// Stand-in for Fabric Loader (not served by any registry here): reads each fabric.mod.json on the classpath
// and makes its entrypoints; this host is a game client.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Always reports the client, whereas the real loader reports the side the game was started as.
     */
    public EnvType getEnvironmentType() { return EnvType.CLIENT; }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
                    for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                        String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                        // Only builds a class through its no-argument constructor; the real loader
                        // also accepts Class::member references and custom adapters.
                        entrypoints.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not create the entrypoints '" + key + "'", e);
        }
        return entrypoints;
    }
}
