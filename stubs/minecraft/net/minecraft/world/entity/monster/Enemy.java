// Stand-in for the real Minecraft host (not served by any registry here): the mark of a hostile mob.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
