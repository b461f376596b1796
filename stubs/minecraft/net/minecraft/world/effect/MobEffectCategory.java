// Stand-in for the real Minecraft host (not served by any registry here): effect categories.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
