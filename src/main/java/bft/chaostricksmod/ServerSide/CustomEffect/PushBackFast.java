/*
 * Pushes an entity like PushBack, but only during a short window after the effect starts, tracked
 * separately for the client and the server. The start hooks store the window's end tick (the
 * current tick plus activationTimeSkipAfter), keyed by entity id, in ticksMap for the client and
 * ticksMapServer for the server. The per-tick hooks push only while the entity's tickCount has not
 * passed that value. End and removal hooks drop entries, and freeMemoryCheckingServer prunes the
 * server map once removeAttributeModifiers has set checkMemory.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

public class PushBackFast extends BaseEffect
{
    public static PushBackFast instance = new PushBackFast(MobEffectCategory.NEUTRAL, 0xFFAA00);

    public PushBackFast(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }
    private final Map<Integer, Integer> ticksMap = new HashMap<>();
    private final Map<Integer, Integer> ticksMapServer = new HashMap<>();
    /**
     * Window length in ticks, also used as the grace period when pruning the server map.
     */
    private final int activationTimeSkipAfter = 5;

    @Override
    protected void onEffectAppliedClient(LivingEntity entity, int amplifier)
    {
        super.onEffectAppliedClient(entity, amplifier);

        initEffect(ticksMap, entity);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier)
    {
        super.onEffectStarted(entity, amplifier);

        initEffect(ticksMapServer, entity);
    }

    private void initEffect(Map<Integer, Integer> map, LivingEntity entity)
    {
        Level world = entity.level();
        // Without a level no entry is stored, which leaves applyEffect on its default.
        if (world == null)
        {
            return;
        }
        int tick = entity.tickCount + activationTimeSkipAfter;

        map.put(entity.getId(), tick);
    }

    @Override
    public boolean applyUpdateEffectClient(LivingEntity entity, int amplifier)
    {
        boolean res = super.applyUpdateEffectClient(entity, amplifier);
        if (!res)
        {
            return false;
        }

        applyEffect(ticksMap, entity, amplifier);

        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier)
    {
        super.applyEffectTick(world, entity, amplifier);

        applyEffect(ticksMapServer, entity, amplifier);

        return true;
    }

    private void applyEffect(Map<Integer, Integer> map, LivingEntity entity, int amplifier)
    {
        // A missing entry defaults to Integer.MAX_VALUE, which no tickCount exceeds, so such an
        // entity is pushed every tick. An effect started at tick 100 stores 105, allowing pushes
        // on ticks 100 through 105.
        int activationTick = map.getOrDefault(entity.getId(), Integer.MAX_VALUE);

        if (entity.tickCount <= activationTick)
        {
            PushBack.updateSpeed(entity, amplifierToSpeed(amplifier), this::logOnce);
        }
    }

    /**
     * Hook that lets subclasses change the amplifier handed to PushBack.updateSpeed; here it
     * passes through unchanged, giving a backward push.
     */
    protected int amplifierToSpeed(int amplifier)
    {
        return amplifier;
    }

    @Override
    protected void onEffectEndClient(LivingEntity entity)
    {
        super.onEffectEndClient(entity);

        ticksMap.remove(entity.getId());
    }

    @Override
    public void onMobRemoved(ServerLevel world, LivingEntity entity, int amplifier, Entity.RemovalReason reason)
    {
        super.onMobRemoved(world, entity, amplifier, reason);

        ticksMapServer.remove(entity.getId());
    }

    private boolean checkMemory;
    @Override
    public void removeAttributeModifiers(AttributeMap attributeContainer)
    {
        super.removeAttributeModifiers(attributeContainer);

        checkMemory = true;
    }

    public void freeMemoryCheckingServer(ServerLevel world)
    {
        if (!checkMemory)
        {
            return;
        }

        try
        {
            Iterator<Map.Entry<Integer, Integer>> iterator = ticksMapServer.entrySet().iterator();

            while (iterator.hasNext())
            {
                Map.Entry<Integer, Integer> item = iterator.next();

                Entity entity = world.getEntity(item.getKey());
                if (entity == null)
                {
                    iterator.remove();
                    continue;
                }

                // Removes entries more than activationTimeSkipAfter ticks past their window end,
                // e.g. an end of 105 is removed once the entity reaches tick 111.
                if (entity.tickCount - item.getValue() > activationTimeSkipAfter)
                {
                    iterator.remove();
                }
            }

            // Clearing the flag stops further scans until the next modifier removal.
            if (ticksMapServer.isEmpty())
            {
                checkMemory = false;
            }
        }
        catch (Exception e)
        {
            logOnce("ChaosTricks push fast effect freeMemoryCheckingServer error: ", e);
        }
    }
}
