// Stand-in for the real Minecraft host (not served by any registry here): the key of a synched value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
