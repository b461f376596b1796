// Stand-in for the real Minecraft host (not served by any registry here): a player's name and UUID.
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {
}
