// Stand-in for the real Minecraft host (not served by any registry here): a block entity (this flat world holds none).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
