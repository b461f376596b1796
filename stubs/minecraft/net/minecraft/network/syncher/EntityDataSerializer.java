// Stand-in for the real Minecraft host (not served by any registry here): the kind of a synched value.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {
}
