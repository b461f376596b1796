// Stand-in for the real Minecraft host (not served by any registry here): a damage type (used as a tag's element type).
package net.minecraft.world.damagesource;

public class DamageType {
}
