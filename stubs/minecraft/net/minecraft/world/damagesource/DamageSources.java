// Stand-in for the real Minecraft host (not served by any registry here): the damage sources of a level.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    /**
     * Each source here has at most one tag, while in Minecraft damage types get their tags from
     * data and can be in several at once.
     */
    public DamageSource explosion(Entity source) { return new DamageSource("explosion", Set.of(DamageTypeTags.IS_EXPLOSION), source); }

    public DamageSource lightningBolt() { return new DamageSource("lightningBolt", Set.of(DamageTypeTags.IS_LIGHTNING), null); }

    public DamageSource onFire() { return new DamageSource("onFire", Set.of(DamageTypeTags.IS_FIRE), null); }

    public DamageSource inFire() { return new DamageSource("inFire", Set.of(DamageTypeTags.IS_FIRE), null); }

    public DamageSource lava() { return new DamageSource("lava", Set.of(DamageTypeTags.IS_FIRE), null); }

    public DamageSource fall() { return new DamageSource("fall", Set.of(DamageTypeTags.IS_FALL), null); }

    public DamageSource genericKill() { return new DamageSource("genericKill", Set.of(), null); }

    public DamageSource mobAttack(Entity mob) { return new DamageSource("mob", Set.of(), mob); }
}
