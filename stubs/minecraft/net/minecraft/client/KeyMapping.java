// Stand-in for the real Minecraft host (not served by any registry here): a key mapping; it is down while the host's key is held.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<InputConstants.Key, List<KeyMapping>> BY_KEY = new HashMap<>();
    private final String name;
    private final InputConstants.Key key;
    private final Category category;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        BY_KEY.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    public static void set(InputConstants.Key key, boolean down) {
        BY_KEY.getOrDefault(key, List.of()).forEach(mapping -> mapping.setDown(down));
    }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }

    public String getName() { return name; }

    public record Category(Identifier id) {
        public static final Category MISC = new Category(Identifier.withDefaultNamespace("misc"));
    }
}
