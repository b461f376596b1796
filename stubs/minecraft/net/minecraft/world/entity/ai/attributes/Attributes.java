// Stand-in for the real Minecraft host (not served by any registry here): the attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = holder("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = holder("movement_speed", 0.7);
    public static final Holder<Attribute> FOLLOW_RANGE = holder("follow_range", 32.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = holder("attack_damage", 2.0);

    private static Holder<Attribute> holder(String id, double defaultValue) {
        Attribute attribute = new Attribute(id, defaultValue);
        return () -> attribute;
    }
}
