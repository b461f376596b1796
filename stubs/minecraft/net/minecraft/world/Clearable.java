// Stand-in for the real Minecraft host (not served by any registry here): a block entity whose content can be cleared.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
