// Stand-in for the real Minecraft host (not served by any registry here): sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, HOSTILE, NEUTRAL, PLAYERS }
