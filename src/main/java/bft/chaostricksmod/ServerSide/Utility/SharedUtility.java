package bft.chaostricksmod.ServerSide.Utility;

import bft.chaostricksmod.ServerSide.ModPackages.CheckServerMod;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharedUtility {
    public static final Logger logger = LoggerFactory.getLogger("chaostricks");

    // the server answers the mod check with this package, so the client must know its type too
    public static void registerPayloadS2C() {
        PayloadTypeRegistry.clientboundPlay().register(CheckServerMod.ID, CheckServerMod.CODEC);
    }
}
