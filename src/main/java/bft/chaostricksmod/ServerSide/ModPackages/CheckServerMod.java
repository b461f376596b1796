/*
 * Carries one int between client and server under the chaostricks:check_server_mod id, and the
 * receiving side picks the matching codec by the ID that type() returns.
 */
package bft.chaostricksmod.ServerSide.ModPackages;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// the client asks whether the server has the mod, the server answers with the same package
public record CheckServerMod(int code) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<CheckServerMod> ID =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("chaostricks", "check_server_mod"));
    /**
     * Writes the code as a fixed 4-byte int and rebuilds the record from it through the canonical
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CheckServerMod> CODEC =
            StreamCodec.composite(ByteBufCodecs.INT, CheckServerMod::code, CheckServerMod::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
