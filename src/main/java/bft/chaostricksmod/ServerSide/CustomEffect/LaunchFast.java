/*
 * Holds an entity's vertical velocity at amplifier * 0.1 for a short window after the effect
 * begins. It keeps separate client and server maps from entity id to the last tick of that window,
 * which is the start tick plus 5. Client entries are dropped when checkEffectRemovedClient ends
 * the effect. Server entries are dropped when the mob is removed, or by freeMemoryCheckingServer
 * once removeAttributeModifiers has set checkMemory.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class LaunchFast extends BaseEffect {

    public static LaunchFast instance = new LaunchFast(MobEffectCategory.NEUTRAL, 0xFFAA00);

    /**
     * The single static instance serves both client and server, so each side keeps its own map.
     */
    private final Map<Integer, Integer> ticksMap = new HashMap<>();
    private final Map<Integer, Integer> ticksMapServer = new HashMap<>();
    /**
     * The number of ticks after the start during which the velocity is held.
     */
    private final int activationTimeSkipAfter = 5;

    /**
     * Set whenever attribute modifiers are removed. Cleared only once the server map is empty.
     */
    private boolean checkMemory;

    public LaunchFast(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    protected void onEffectAppliedClient(LivingEntity entity, int amplifier) {
        super.onEffectAppliedClient(entity, amplifier);
        initEffect(ticksMap, entity);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);
        initEffect(ticksMapServer, entity);
    }

    private void initEffect(Map<Integer, Integer> map, LivingEntity entity)
    {
        var world = entity.level();
        if(world == null) return;
        // For example, tickCount 100 gives a last active tick of 105.
        var tick = entity.tickCount + activationTimeSkipAfter;
        map.put(entity.getId(), tick);
    }

    @Override
    public boolean applyUpdateEffectClient(LivingEntity entity, int amplifier) {
        boolean res = super.applyUpdateEffectClient(entity, amplifier);
        if(!res) return false;
        applyEffect(ticksMap, entity, amplifier);
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        super.applyEffectTick(world, entity, amplifier);
        applyEffect(ticksMapServer, entity, amplifier);
        return true;
    }

    private void applyEffect(Map<Integer, Integer> map, LivingEntity entity, int amplifier)
    {
        // An entity with no entry defaults to Integer.MAX_VALUE, which every tickCount satisfies,
        // so its velocity is set on every call.
        int activationTick = map.getOrDefault(entity.getId(), Integer.MAX_VALUE);
        // The comparison is inclusive. Last active tick 105 with a start at tick 100 applies ticks
        // 100 through 105, which is six updates.
        if(entity.tickCount <= activationTick) {
            var motion = entity.getKnownMovement();
            // Amplifier 0 gives zero, which holds the entity at its height. Amplifier 3 gives 0.3.
            entity.setDeltaMovement(motion.x, amplifier * 0.1, motion.z);
        }
    }

    @Override
    protected void onEffectEndClient(LivingEntity entity) {
        super.onEffectEndClient(entity);
        ticksMap.remove(entity.getId());
    }

    @Override
    public void onMobRemoved(ServerLevel world, LivingEntity entity, int amplifier, Entity.RemovalReason reason) {
        super.onMobRemoved(world, entity, amplifier, reason);
        ticksMapServer.remove(entity.getId());
    }

    @Override
    public void removeAttributeModifiers(AttributeMap attributeContainer) {
        super.removeAttributeModifiers(attributeContainer);
        checkMemory = true;
    }

    public void freeMemoryCheckingServer(ServerLevel world)
    {
        // The scan is skipped until some removal has set the flag.
        if(!checkMemory) return;
        try {
            var iterator = ticksMapServer.entrySet().iterator();
            while (iterator.hasNext()) {
                var item = iterator.next();
                var entity = world.getEntity(item.getKey());
                // Entries for entities no longer in the world are dropped.
                if (entity == null) {
                    iterator.remove();
                    continue;
                }
                // Entries are dropped once more than 5 ticks have passed since the last active
                // tick. For example, last active tick 105 is dropped at tickCount 111.
                if (entity.tickCount - item.getValue() > activationTimeSkipAfter) {
                    iterator.remove();
                }
            }
            // While any entry remains, the flag stays set, so the next call scans again.
            if(ticksMapServer.isEmpty()) checkMemory = false;
        } catch (Exception e){
            // Only the first error on this instance is logged.
            logOnce("ChaosTricks launch fast effect freeMemoryCheckingServer error: ", e);
        }
    }
}
