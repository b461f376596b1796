// Stand-in for the real Minecraft host (not served by any registry here): the hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
