// Stand-in for the real Minecraft host (not served by any registry here): reads saved entity data.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean fallback);

    byte getByteOr(String key, byte fallback);

    short getShortOr(String key, short fallback);

    int getIntOr(String key, int fallback);

    float getFloatOr(String key, float fallback);

    Optional<String> getString(String key);
}
