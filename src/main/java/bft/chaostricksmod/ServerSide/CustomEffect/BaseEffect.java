/*
 * Base MobEffect for the custom effects, with client-side bookkeeping added on top.
 * applyUpdateEffectClient records each entity id the first time it sees it and calls
 * onEffectAppliedClient once for a live entity. checkEffectRemovedClient later compares that list
 * against a world and calls onEffectEndClient when an entity no longer has the effect. It checks
 * this through registryEffect, which must be assigned before that scan runs. The server-side
 * overrides only log and delegate to MobEffect. Subclasses change behaviour by overriding these
 * hooks.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

public class BaseEffect extends MobEffect {

    /**
     * Assigned from outside this class. It is the holder that checkEffectRemovedClient passes to
     * hasEffect.
     */
    public Holder<MobEffect> registryEffect;
    public Holder<MobEffect> GetHolder() {
        return registryEffect;
    }

    public BaseEffect(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    /**
     * Holds the ids of entities this effect instance has already handled on the client. Each
     * subclass keeps a single static instance, so one list covers every entity that has that
     * effect.
     */
    protected final List<Integer> entitiesIdWithEffectClient = new ArrayList<>();

    // we need it only to report once
    protected boolean canLog = true;
    /**
     * Returns true when the id was already tracked, or when it is newly tracked and the entity is
     * alive. Returns false for a null entity, a null level, a dead entity or an exception. A dead
     * entity's id is still recorded, so the next call for that id returns true without running
     * onEffectAppliedClient. Subclasses treat true as permission to apply their per-update
     * behaviour.
     */
    public boolean applyUpdateEffectClient(LivingEntity entity, int amplifier)
    {
        if(entity == null || entity.level() == null) return false;
        try {
            var id = entity.getId();
            // This early return keeps onEffectAppliedClient to one call per tracked id.
            if (entitiesIdWithEffectClient.contains(id)) return true;
            entitiesIdWithEffectClient.add(id);
            SharedUtility.logger.info("ChaosTricksClient applyUpdateEffectClient: add {}", this.getClass().getName());
            if (entity.isAlive()) {
                onEffectAppliedClient(entity, amplifier);
                return true;
            }
            SharedUtility.logger.warn("ChaosTricksClient applyUpdateEffectClient: the entity is not live, onEffectAppliedClient ignored");
        } catch (Exception e) {
            // Only the first exception on this instance is logged. Later ones are swallowed, and
            // false is returned.
            logOnce(e.getMessage() + " \n stack: " + Arrays.toString(e.getStackTrace()));
        }
        return false;
    }
    protected void onEffectAppliedClient(LivingEntity entity, int amplifier)
    {
        SharedUtility.logger.info("ChaosTricksClient onEffectAppliedClient: {} for {}", this.getClass().getName(), entity);
    }

    public void checkEffectRemovedClient(Level world)
    {
        // Iterating backwards lets remove(i) drop an entry without shifting entries not yet
        // visited.
        for(int i = entitiesIdWithEffectClient.size()-1; i >= 0; i--)
        {
            int id = entitiesIdWithEffectClient.get(i);
            // An id whose entity is unloaded or gone gives null. Null fails the LivingEntity test,
            // so the id is deleted with only a warning and onEffectEndClient is not called.
            Entity entity = world.getEntity(id);
            boolean isNeedDelete = true;
            if(entity instanceof LivingEntity living){
                if(living.hasEffect(GetHolder())){
                    isNeedDelete = false;
                }
                else{
                    onEffectEndClient(living);
                }
            }
            else{
                SharedUtility.logger.warn("ChaosTricksClient effect found not living entity");
            }
            if(isNeedDelete){
                SharedUtility.logger.info("ChaosTricksClient effect removed from {}", id);
                // Because i is an int, this calls List.remove(int index), not remove(Object).
                // Boxing i would instead remove the first id equal to i.
                entitiesIdWithEffectClient.remove(i);
            }
        }
    }

    protected void onEffectEndClient(LivingEntity entity){
        SharedUtility.logger.info("ChaosTricksClient onEffectEndClient triggered for {}", this.getClass().getName());
    }

    /**
     * Both overloads share canLog, so after any one error this instance logs no further errors
     * through either overload.
     */
    protected void logOnce(String msg){
        if(canLog) {
            canLog = false;
            SharedUtility.logger.error(msg);
        }
    }

    protected void logOnce(String msg, Exception e){
        if(canLog) {
            canLog = false;
            SharedUtility.logger.error(msg, e);
        }
    }

    /**
     * Returns true regardless of duration and amplifier.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        return super.applyEffectTick(world, entity, amplifier);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);
        SharedUtility.logger.info("ChaosTricks onApplied name {}, entity {}, amp {}", this.getDisplayName(), entity, amplifier);
    }

    @Override
    public void removeAttributeModifiers(AttributeMap attributeContainer) {
        SharedUtility.logger.info("ChaosTricks onRemoved name {}", this.getDisplayName());
        super.removeAttributeModifiers(attributeContainer);
    }

    @Override
    public void onMobRemoved(ServerLevel world, LivingEntity entity, int amplifier, Entity.RemovalReason reason) {
        super.onMobRemoved(world, entity, amplifier, reason);
        SharedUtility.logger.info("ChaosTricks onEntityRemoval name {}, entity {}, reason {}", this.getDisplayName(), entity, reason);
    }

    /**
     * Disorganization, Explode, Fire and Lightning override this to return true.
     */
    public boolean isInstantaneous() {
        return false;
    }
}
