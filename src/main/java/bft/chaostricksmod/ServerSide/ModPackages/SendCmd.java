/*
 * Carries one command string under the chaostricks:send_cmd id: CODEC writes it as length-prefixed
 * UTF-8 text and reads it back into the record, and type() returns ID so the receiver picks this
 * codec.
 */
package bft.chaostricksmod.ServerSide.ModPackages;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// a command that the server runs as the sending player
public record SendCmd(String cmd) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SendCmd> ID =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("chaostricks", "send_cmd"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SendCmd> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, SendCmd::cmd, SendCmd::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
