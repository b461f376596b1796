// Stand-in for the real Minecraft host (not served by any registry here): the buffer of play packets.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
