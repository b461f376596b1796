// Stand-in for the real Minecraft host (not served by any registry here): why an entity was created.
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, COMMAND, SPAWN_ITEM_USE, EVENT, TRIGGERED, LOAD }
