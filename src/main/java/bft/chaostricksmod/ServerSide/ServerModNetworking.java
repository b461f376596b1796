/*
 * Registers the server-side handlers for two custom packets. A mod-check packet is logged and
 * answered to its sender with a CheckServerMod packet. A command packet's string is logged and
 * passed, with its networking context, to the consumer given to the constructor.
 */
package bft.chaostricksmod.ServerSide;

import bft.chaostricksmod.ServerSide.ModPackages.CheckServerMod;
import bft.chaostricksmod.ServerSide.ModPackages.SendCmd;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerModNetworking {
    /**
     * Supplied by the caller; this class never reads or checks the command text itself.
     */
    private final BiConsumer<ServerPlayNetworking.Context, String> onReceiveCommand;

    public ServerModNetworking(BiConsumer<ServerPlayNetworking.Context, String> onReceiveCommand) {
        this.onReceiveCommand = onReceiveCommand;
    }

    public void registerReceivers() {
        CustomPacketPayload.Type<CheckServerMod> idCheck = CheckServerMod.ID;
        // Any existing handler is removed before registering, so calling registerReceivers again
        // installs the new handler instead of keeping the old one.
        ServerPlayNetworking.unregisterGlobalReceiver(idCheck.id());
        ServerPlayNetworking.registerGlobalReceiver(idCheck, (payload, context) -> {
            SharedUtility.logger.info("ChaosTricks->ServerModNetworking got mod check server package: {}", payload.code());
            // The reply goes to the player who sent the check, so a client can tell that the
            // server has the mod.
            sendCheckPackageAnswer(context.player());
        });
        CustomPacketPayload.Type<SendCmd> idCmd = SendCmd.ID;
        ServerPlayNetworking.unregisterGlobalReceiver(idCmd.id());
        ServerPlayNetworking.registerGlobalReceiver(idCmd, (payload, context) -> {
            String cmd = payload.cmd();
            SharedUtility.logger.info("ChaosTricks->ServerModNetworking got cmd package: {}", cmd);
            // The context is passed along so the consumer knows which player sent the command.
            onReceiveCommand.accept(context, cmd);
        });
    }

    private void sendCheckPackageAnswer(ServerPlayer player) {
        try {
            // The reply always carries code 1, whatever code arrived.
            ServerPlayNetworking.send(player, new CheckServerMod(1));
        } catch (Exception e) {
            // A send failure is logged instead of thrown, so it does not escape the packet
            // handler.
            SharedUtility.logger.error("ChaosTricks->ServerModNetworking->sendCheckPackageAnswer error:", e);
        }
    }
}
