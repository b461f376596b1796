// Stand-in for the real Minecraft host (not served by any registry here): a sound id (nothing is played).
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
