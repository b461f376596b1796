// Stand-in for the real Minecraft host (not served by any registry here): what owns synched data.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
}
