/*
 * Wraps the Fabric client networking calls for two mod payloads: it listens for the server's
 * mod-check payload and sends check and command payloads. When a check payload arrives, the
 * callback given to the constructor runs, so the owner can react to the server mod being present.
 * Each method catches and logs its own exceptions, so network failures do not reach callers.
 */
package bft.chaostricksmod.ClientSide;

import bft.chaostricksmod.ServerSide.ModPackages.CheckServerMod;
import bft.chaostricksmod.ServerSide.ModPackages.SendCmd;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientModNetworking {

    /**
     * Runs once for each received check payload.
     */
    private final Runnable onServerModChecked;

    public ClientModNetworking(Runnable onServerModChecked) {
        this.onServerModChecked = onServerModChecked;
    }

    public void registerReceivers() {
        CustomPacketPayload.Type<CheckServerMod> id = CheckServerMod.ID;
        // Removes any earlier handler for this id, so calling registerReceivers again leaves one
        // receiver bound to this instance's callback.
        ClientPlayNetworking.unregisterGlobalReceiver(id.id());
        ClientPlayNetworking.registerGlobalReceiver(id,
                (payload, context) -> {
                    try {
                        SharedUtility.logger.info("ChaosTricksClient ClientModNetworking got mod check package: {}", payload.code());
                        this.onServerModChecked.run();
                    } catch (Exception e) {
                        SharedUtility.logger.error("ChaosTricksClient ClientModNetworking mod check action error:", e);
                    }
                });
    }

    public void sendCheckPackage() {
        // the client sends check code 1
        try {
            SharedUtility.logger.info("ChaosTricksClient: ClientModNetworking sendCheckPackage");
            ClientPlayNetworking.send(new CheckServerMod(1));
        } catch (Exception e) {
            SharedUtility.logger.error("ChaosTricksClient ClientModNetworking sendCheckPackage error:", e);
        }
    }

    public void sendCmdPackage(String cmd) {
        try {
            // cmd is sent unchanged inside a SendCmd payload.
            ClientPlayNetworking.send(new SendCmd(cmd));
        } catch (Exception e) {
            SharedUtility.logger.error("ChaosTricksClient ClientModNetworking sendCmdPackage error:", e);
        }
    }
}
