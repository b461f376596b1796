// Stand-in for the real Minecraft host (not served by any registry here): heightmap kinds.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING, WORLD_SURFACE }
}
