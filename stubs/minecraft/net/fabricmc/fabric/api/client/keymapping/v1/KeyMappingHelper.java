// Stand-in for Fabric Loader / Fabric API (not served by any registry here): adds a mod's key mapping to the game's controls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

import standin.Game;

public final class KeyMappingHelper {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Unlike Fabric, another mapping with that name passes.
        if (REGISTERED.contains(mapping)) throw new IllegalArgumentException("Key mapping already registered: " + mapping.getName());
        REGISTERED.add(mapping);
        Game.print("[game] key mapping added to the controls: " + mapping.getName());
        return mapping;
    }

    // what the game's controls screen lists
    public static List<KeyMapping> registered() { return List.copyOf(REGISTERED); }
}
