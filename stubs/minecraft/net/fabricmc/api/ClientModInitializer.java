// Stand-in for Fabric Loader / Fabric API (not served by any registry here): the "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
