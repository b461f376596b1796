// Stand-in for Fabric API (not served by any registry here): the server's payload receivers and sending.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Game;

public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static PlayPayloadHandler<?> unregisterGlobalReceiver(Identifier id) { return RECEIVERS.remove(id); }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores player and hands the payload straight to the single local client through the
        // host, whereas Fabric's send writes a packet to that player's own connection.
        CustomPacketPayload received = PayloadTypeRegistry.clientboundPlay().transfer(payload);
        Game.get().toClient(() -> ClientPlayNetworking.receive(received));
    }

    // what the host does when a payload reaches the server
    @SuppressWarnings("unchecked")
    public static void receive(ServerPlayer player, CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type().id());
        if (handler == null) return;
        handler.receive(payload, new Context() {
            public MinecraftServer server() { return player.getServer(); }

            public ServerPlayer player() { return player; }

            public PacketSender responseSender() { return answer -> send(player, answer); }
        });
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        ServerPlayer player();

        PacketSender responseSender();
    }
}
