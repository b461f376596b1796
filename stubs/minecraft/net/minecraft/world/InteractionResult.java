// Stand-in for the real Minecraft host (not served by any registry here): the result of an interaction.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
