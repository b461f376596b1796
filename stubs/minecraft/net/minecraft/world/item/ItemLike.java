// Stand-in for the real Minecraft host (not served by any registry here): something that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
