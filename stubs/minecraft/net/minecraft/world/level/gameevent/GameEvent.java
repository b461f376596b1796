// Stand-in for the real Minecraft host (not served by any registry here): game events (vibrations; only named here).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String id) {
    public static final Holder<GameEvent> PRIME_FUSE = () -> new GameEvent("prime_fuse");
}
