// Stand-in for the real Minecraft host (not served by any registry here): a status effect; LivingEntity calls its hooks.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/**
 * The color is dropped, removeAttributeModifiers does nothing, and getDisplayName gives the
 * registry id as literal text, where the game gives translated text.
 */
public class MobEffect {
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory getCategory() { return category; }

    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public void onMobRemoved(ServerLevel level, LivingEntity entity, int amplifier, Entity.RemovalReason reason) {
    }

    public void removeAttributeModifiers(AttributeMap attributes) {
    }

    public Component getDisplayName() {
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return Component.literal(id == null ? getClass().getSimpleName() : id.toString());
    }
}
