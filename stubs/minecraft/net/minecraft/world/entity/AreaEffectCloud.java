// Stand-in for the real Minecraft host (not served by any registry here): a cloud that gives its effects to
// the living entities inside it while it lasts and shrinks.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * The game checks every 5 ticks with a per-entity reapplication delay and applies instant effects
 * directly; this cloud adds a copy of every effect to each living entity in range every 20 ticks.
 */
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float radius = 3.0F;
    private float radiusOnUse;
    private float radiusPerTick;
    private int waitTime = 20;
    private int duration = 600;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityTypes.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    public float getRadius() { return radius; }

    public void setRadius(float radius) { this.radius = radius; }

    public void setRadiusOnUse(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }

    public void setRadiusPerTick(float radiusPerTick) { this.radiusPerTick = radiusPerTick; }

    public void setWaitTime(int waitTime) { this.waitTime = waitTime; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public void addEffect(MobEffectInstance effect) { effects.add(effect); }

    @Override
    public void tick() {
        if (level().isClientSide()) return;
        if (tickCount >= waitTime + duration || radius <= 0) {
            discard();
            return;
        }
        if (tickCount < waitTime) return;
        radius += radiusPerTick;
        if (tickCount % 20 != 0) return;
        for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius, 1, radius),
                e -> e.isAlive() && e.distanceToSqr(this) <= radius * radius)) {
            effects.forEach(effect -> entity.addEffect(new MobEffectInstance(effect)));
            radius += radiusOnUse;
        }
    }
}
