// Stand-in for the real Minecraft host (not served by any registry here): a game rule with its id and default.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}
