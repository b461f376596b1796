/*
 * Declares the mod's eight creeper entity types and registers them in the built-in entity-type
 * registry when the class is initialized. Each type has an identifier and a resource key built
 * from it, and the builder is finished with that key. registerEntities only logs, but calling it
 * forces class initialization, which runs every static registration. attributeCreation then gives
 * each registered type its default attributes through the Fabric registry, which needs the type
 * fields to be set first.
 */
package bft.chaostricksmod.ServerSide.Managers;

import bft.chaostricksmod.ServerSide.Entities.BaseCustomCreeperDoubleExplode;
import bft.chaostricksmod.ServerSide.Entities.BaseCustomCreeperStandard;
import bft.chaostricksmod.ServerSide.Entities.FireCreeper;
import bft.chaostricksmod.ServerSide.Entities.FlyCreeper;
import bft.chaostricksmod.ServerSide.Entities.FrozenWaterCreeper;
import bft.chaostricksmod.ServerSide.Entities.MagmaCreeper;
import bft.chaostricksmod.ServerSide.Entities.MagnetCreeper;
import bft.chaostricksmod.ServerSide.Entities.TeleportCreeper;
import bft.chaostricksmod.ServerSide.Entities.WaterCreeper;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class EntityManager {

    /**
     * Each identifier is used both for Registry.register and, through its key, for the builder's
     * build call. Changing one without the other would make the registered id and the type's key
     * disagree.
     */
    public static final Identifier CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "creeper");
    /**
     * Keys are created before the type fields below. Static initializers run top to bottom, so the
     * keys must stay declared above their uses.
     */
    public static final ResourceKey<EntityType<?>> CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, CREEPER_ID);
    public static final Identifier FIRE_CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "fire_creeper");
    public static final ResourceKey<EntityType<?>> FIRE_CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, FIRE_CREEPER_ID);
    public static final Identifier FLY_CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "fly_creeper");
    public static final ResourceKey<EntityType<?>> FLY_CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, FLY_CREEPER_ID);
    public static final Identifier MAGMA_CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "magma_creeper");
    public static final ResourceKey<EntityType<?>> MAGMA_CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, MAGMA_CREEPER_ID);
    public static final Identifier MAGNET_CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "magnet_creeper");
    public static final ResourceKey<EntityType<?>> MAGNET_CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, MAGNET_CREEPER_ID);
    public static final Identifier TELEPORT_CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "teleport_creeper");
    public static final ResourceKey<EntityType<?>> TELEPORT_CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, TELEPORT_CREEPER_ID);
    public static final Identifier WATER_CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "water_creeper");
    public static final ResourceKey<EntityType<?>> WATER_CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, WATER_CREEPER_ID);
    public static final Identifier FROZEN_WATER_CREEPER_ID = Identifier.fromNamespaceAndPath("chaostricks", "frozen_water_creeper");
    public static final ResourceKey<EntityType<?>> FROZEN_WATER_CREEPER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, FROZEN_WATER_CREEPER_ID);

    /**
     * All eight types share the CREATURE category and a hitbox of 1.0 wide by 2.0 tall. The
     * constructor reference decides which class is created when the type spawns.
     */
    public static final EntityType<BaseCustomCreeperStandard> CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    CREEPER_ID,
                    EntityType.Builder.of(BaseCustomCreeperStandard::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(CREEPER_KEY)
            );

    public static final EntityType<FireCreeper> FIRE_CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    FIRE_CREEPER_ID,
                    EntityType.Builder.of(FireCreeper::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(FIRE_CREEPER_KEY)
            );

    public static final EntityType<FlyCreeper> FLY_CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    FLY_CREEPER_ID,
                    EntityType.Builder.of(FlyCreeper::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(FLY_CREEPER_KEY)
            );

    /**
     * Declared in a different order from the identifier block, but each type only needs its own id
     * and key, which are already set by this point.
     */
    public static final EntityType<FrozenWaterCreeper> FROZEN_WATER_CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    FROZEN_WATER_CREEPER_ID,
                    EntityType.Builder.of(FrozenWaterCreeper::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(FROZEN_WATER_CREEPER_KEY)
            );

    public static final EntityType<MagmaCreeper> MAGMA_CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    MAGMA_CREEPER_ID,
                    EntityType.Builder.of(MagmaCreeper::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(MAGMA_CREEPER_KEY)
            );

    public static final EntityType<MagnetCreeper> MAGNET_CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    MAGNET_CREEPER_ID,
                    EntityType.Builder.of(MagnetCreeper::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(MAGNET_CREEPER_KEY)
            );

    public static final EntityType<TeleportCreeper> TELEPORT_CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    TELEPORT_CREEPER_ID,
                    EntityType.Builder.of(TeleportCreeper::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(TELEPORT_CREEPER_KEY)
            );

    public static final EntityType<WaterCreeper> WATER_CREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    WATER_CREEPER_ID,
                    EntityType.Builder.of(WaterCreeper::new, MobCategory.CREATURE)
                            .sized(1.0f, 2.0f)
                            .build(WATER_CREEPER_KEY)
            );


    /**
     * Has no body beyond the log line. Its effect is that a call triggers the static registrations
     * above, because invoking a static method initializes the class.
     */
    public static void registerEntities() {
        SharedUtility.logger.info("ChaosTricks: registerEntities server");

    }

    /**
     * Must run after the types exist. Because it reads the static fields, calling it would also
     * initialize the class if registerEntities had not.
     */
    public static void attributeCreation() {
        SharedUtility.logger.info("ChaosTricks: attributeCreation server");


        // Seven types get the standard attribute set and FLY_CREEPER alone gets the double-explode
        // set, even though TELEPORT_CREEPER extends the double-explode class.
        FabricDefaultAttributeRegistry.register(CREEPER, BaseCustomCreeperStandard.setCustomAttributes());
        FabricDefaultAttributeRegistry.register(FIRE_CREEPER, BaseCustomCreeperStandard.setCustomAttributes());
        FabricDefaultAttributeRegistry.register(FLY_CREEPER, BaseCustomCreeperDoubleExplode.setCustomAttributes());
        FabricDefaultAttributeRegistry.register(FROZEN_WATER_CREEPER, BaseCustomCreeperStandard.setCustomAttributes());
        FabricDefaultAttributeRegistry.register(MAGMA_CREEPER, BaseCustomCreeperStandard.setCustomAttributes());
        FabricDefaultAttributeRegistry.register(MAGNET_CREEPER, BaseCustomCreeperStandard.setCustomAttributes());
        FabricDefaultAttributeRegistry.register(TELEPORT_CREEPER, BaseCustomCreeperStandard.setCustomAttributes());
        FabricDefaultAttributeRegistry.register(WATER_CREEPER, BaseCustomCreeperStandard.setCustomAttributes());

    }
}
