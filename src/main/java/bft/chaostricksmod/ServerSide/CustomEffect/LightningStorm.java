/*
 * Strikes lightning on each entity carrying this effect at randomized intervals, keeping each
 * entity's next strike tick in a map keyed by entity id. applyEffectTick reads that tick and
 * reschedules it. onMobRemoved drops an entity's entry. removeAttributeModifiers sets a flag that
 * lets freeMemoryCheckingServer prune entries for entities that are gone or long past their
 * scheduled strike.
 */
package bft.chaostricksmod.ServerSide.CustomEffect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class LightningStorm extends BaseEffect
{
    /**
     * Shared singleton, so a single ticksMap serves every entity that has this effect.
     */
    public static LightningStorm instance = new LightningStorm(MobEffectCategory.HARMFUL, 0xFFAA00);

    public LightningStorm(MobEffectCategory typeIn, int liquidColorIn)
    {
        super(typeIn, liquidColorIn);
    }

    private final Map<Integer, Integer> ticksMap = new HashMap<>();

    @Override
    public boolean applyEffectTick(ServerLevel world, final LivingEntity entity, final int amplifier)
    {
        super.applyEffectTick(world, entity, amplifier);

        // A missing entry defaults to 0, which any tickCount meets, so the first tick after
        // application strikes at once.
        int nextTick = ticksMap.getOrDefault(entity.getId(), 0);
        if (entity.tickCount >= nextTick)
        {
            Lightning.CreateLightningBoltOnServer(entity);
            ticksMap.put(entity.getId(), getNextTick(entity, amplifier));
        }

        return true;
    }

    @Override
    public void onMobRemoved(ServerLevel world, LivingEntity entity, int amplifier, Entity.RemovalReason reason)
    {
        super.onMobRemoved(world, entity, amplifier, reason);

        ticksMap.remove(entity.getId());
    }

    /**
     * Set when modifiers are removed and cleared only once pruning empties the map; while it is
     * false, freeMemoryCheckingServer returns without scanning.
     */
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
            Iterator<Map.Entry<Integer, Integer>> iterator = ticksMap.entrySet().iterator();

            int timeToDelete = 500;

            while (iterator.hasNext())
            {
                Map.Entry<Integer, Integer> item = iterator.next();

                Entity entity = world.getEntity(item.getKey());
                if (entity == null)
                {
                    iterator.remove();
                    continue;
                }

                // Drops entries whose scheduled strike passed more than 500 ticks ago, e.g. next
                // tick 1000 with the entity at tick 1501.
                if (entity.tickCount - item.getValue() > timeToDelete)
                {
                    iterator.remove();
                }
            }

            if (ticksMap.isEmpty())
            {
                checkMemory = false;
            }
        }
        catch (Exception e)
        {
            logOnce("ChaosTricks lighting storm freeMemoryCheckingServer error: ", e);
        }
    }

    /**
     * Schedules the next strike 60 to 160 ticks ahead, plus 20 per amplifier level; for amplifier
     * 1 at tick 200 the result lies between 280 and 380.
     */
    private int getNextTick(LivingEntity entity, int amplifier)
    {
        return entity.tickCount
                + 60
                + RandomSource.create().nextInt(101)
                + amplifier * 20;
    }
}
