/*
 * Registers the mod's custom status effects in the game's effect registry and keeps a list of
 * effect objects linked to their registry holders. The holder fields are created in declaration
 * order when the class is first initialized, so each effect is registered under the "chaostricks"
 * namespace before any method here runs. registerStatusEffects then stores each singleton instance
 * in effectsList and gives it its holder through registryEffect. The list is static and shared,
 * and it skips duplicates.
 */
package bft.chaostricksmod.ServerSide.Managers;

import bft.chaostricksmod.ServerSide.CustomEffect.BaseEffect;
import bft.chaostricksmod.ServerSide.CustomEffect.Climb;
import bft.chaostricksmod.ServerSide.CustomEffect.Disorganization;
import bft.chaostricksmod.ServerSide.CustomEffect.Explode;
import bft.chaostricksmod.ServerSide.CustomEffect.Fire;
import bft.chaostricksmod.ServerSide.CustomEffect.Flight;
import bft.chaostricksmod.ServerSide.CustomEffect.Launch;
import bft.chaostricksmod.ServerSide.CustomEffect.LaunchFast;
import bft.chaostricksmod.ServerSide.CustomEffect.Lightning;
import bft.chaostricksmod.ServerSide.CustomEffect.LightningStorm;
import bft.chaostricksmod.ServerSide.CustomEffect.PushBack;
import bft.chaostricksmod.ServerSide.CustomEffect.PushBackFast;
import bft.chaostricksmod.ServerSide.CustomEffect.PushForwardFast;
import bft.chaostricksmod.ServerSide.CustomEffect.Repair;
import bft.chaostricksmod.ServerSide.CustomEffect.SelfDamage;
import bft.chaostricksmod.ServerSide.CustomEffect.SlowFall;
import bft.chaostricksmod.ServerSide.CustomEffect.Weight;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import java.util.ArrayList;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class EffectManager {
    /**
     * Public and mutable; filled only through registerEffect, in the order registerStatusEffects
     * calls it.
     */
    public static ArrayList<BaseEffect> effectsList = new ArrayList<>();

    /**
     * Registers into the built-in effect registry and returns the holder, which is the handle
     * stored on each effect for later use.
     */
    private static Holder<MobEffect> registerStatusEffect(String name, MobEffect statusEffect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("chaostricks", name), statusEffect);
    }

    /**
     * These initializers run once, on class load. Calling registerStatusEffects forces that load,
     * so every holder exists before it is linked.
     */
    public static final Holder<MobEffect> CLIMB_EFFECT = registerStatusEffect("climb", Climb.instance);
    public static final Holder<MobEffect> DISORGANIZATION_EFFECT = registerStatusEffect("disorganization", Disorganization.instance);
    public static final Holder<MobEffect> EXPLODE_EFFECT = registerStatusEffect("explode", Explode.instance);
    public static final Holder<MobEffect> FLIGHT_EFFECT = registerStatusEffect("flight", Flight.instance);
    public static final Holder<MobEffect> LAUNCH_EFFECT = registerStatusEffect("launch", Launch.instance);
    public static final Holder<MobEffect> LIGHTNING_EFFECT = registerStatusEffect("lightning", Lightning.instance);
    public static final Holder<MobEffect> REPAIR_EFFECT = registerStatusEffect("repair", Repair.instance);
    public static final Holder<MobEffect> SLOW_FALL_EFFECT = registerStatusEffect("slow_fall", SlowFall.instance);
    public static final Holder<MobEffect> PUSH_BACK_EFFECT = registerStatusEffect("push_back", PushBack.instance);
    public static final Holder<MobEffect> PUSH_BACK_FAST_EFFECT = registerStatusEffect("push_back_fast", PushBackFast.instance);
    public static final Holder<MobEffect> PUSH_FORWARD_FAST_EFFECT = registerStatusEffect("push_forward_fast", PushForwardFast.instance);
    public static final Holder<MobEffect> LAUNCH_FAST_EFFECT = registerStatusEffect("launch_fast", LaunchFast.instance);
    public static final Holder<MobEffect> WEIGHT_EFFECT = registerStatusEffect("weight", Weight.instance);
    public static final Holder<MobEffect> LIGHTNING_STORM_EFFECT = registerStatusEffect("lightning_storm", LightningStorm.instance);
    public static final Holder<MobEffect> SELF_DAMAGE_EFFECT = registerStatusEffect("self_damage", SelfDamage.instance);
    public static final Holder<MobEffect> FIRE_EFFECT = registerStatusEffect("fire", Fire.instance);


    /**
     * Links all sixteen instances to their holders. Each instance passed here is the same object
     * used for its holder above, so the pairs stay consistent.
     */
    public static void registerStatusEffects(){
        registerEffect(Climb.instance, CLIMB_EFFECT);
        registerEffect(Disorganization.instance, DISORGANIZATION_EFFECT);
        registerEffect(Explode.instance, EXPLODE_EFFECT);
        registerEffect(Flight.instance, FLIGHT_EFFECT);
        registerEffect(Launch.instance, LAUNCH_EFFECT);
        registerEffect(Lightning.instance, LIGHTNING_EFFECT);
        registerEffect(Repair.instance, REPAIR_EFFECT);
        registerEffect(SlowFall.instance, SLOW_FALL_EFFECT);
        registerEffect(PushBack.instance, PUSH_BACK_EFFECT);
        registerEffect(PushBackFast.instance, PUSH_BACK_FAST_EFFECT);
        registerEffect(PushForwardFast.instance, PUSH_FORWARD_FAST_EFFECT);
        registerEffect(LaunchFast.instance, LAUNCH_FAST_EFFECT);
        registerEffect(Weight.instance, WEIGHT_EFFECT);
        registerEffect(LightningStorm.instance, LIGHTNING_STORM_EFFECT);
        registerEffect(SelfDamage.instance, SELF_DAMAGE_EFFECT);
        registerEffect(Fire.instance, FIRE_EFFECT);
    }

    /**
     * Membership is checked with contains, so a repeated call leaves both the list and the
     * effect's registryEffect untouched. For example, calling registerStatusEffects twice adds
     * nothing on the second pass.
     */
    public static void registerEffect(BaseEffect effect, Holder<MobEffect> registryEffect) {
        if (!effectsList.contains(effect)) {
            // Logged once per effect actually added, so a second registration pass produces no log
            // lines.
            SharedUtility.logger.info("added to storage");
            effectsList.add(effect);
            effect.registryEffect = registryEffect;
        }
    }
}
