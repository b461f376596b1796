// Stand-in for the real Minecraft host (not served by any registry here): damage type tags.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = TagKey.of("damage_type", "is_fire");
    public static final TagKey<DamageType> IS_EXPLOSION = TagKey.of("damage_type", "is_explosion");
    public static final TagKey<DamageType> IS_LIGHTNING = TagKey.of("damage_type", "is_lightning");
    public static final TagKey<DamageType> IS_FALL = TagKey.of("damage_type", "is_fall");
}
