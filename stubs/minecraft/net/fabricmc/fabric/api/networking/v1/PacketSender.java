// Stand-in for Fabric Loader / Fabric API (not served by any registry here): sends packets to the other side.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface PacketSender {
    void sendPacket(CustomPacketPayload payload);
}
