// Stand-in for the real Minecraft host (not served by any registry here): mob categories.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
