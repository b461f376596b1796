// Stand-in for the real Minecraft host (not served by any registry here): the blocks the mod, the world and the example name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Blocks {
    public static final Block AIR = register("air", false, false);
    public static final Block STONE = register("stone", true, false);
    public static final Block COBBLESTONE = register("cobblestone", true, false);
    public static final Block GLASS = register("glass", true, false);
    public static final Block TORCH = register("torch", false, false);
    public static final Block WALL_TORCH = register("wall_torch", false, false);
    public static final Block FIRE = register("fire", false, false);
    public static final Block WATER = register("water", false, true);
    public static final Block LAVA = register("lava", false, true);

    private static Block register(String name, boolean solid, boolean liquid) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), new Block(solid, liquid));
    }
}
