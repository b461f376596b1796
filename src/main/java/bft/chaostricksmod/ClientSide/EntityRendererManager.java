/*
 * Binds the mod's entity types, defined in EntityManager, to their renderers through the Fabric
 * EntityRendererRegistry. register is the single entry point and runs the model-layer step before
 * the renderer step. Each registration passes a constructor reference as the factory, so the game
 * builds each renderer itself with its own context.
 */
package bft.chaostricksmod.ClientSide;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.Entities.Models.Base.CreeperCustomExplodeRenderer;
import bft.chaostricksmod.ClientSide.Entities.Models.FireCreeperRenderer;
import bft.chaostricksmod.ClientSide.Entities.Models.FlyCreeperRenderer;
import bft.chaostricksmod.ClientSide.Entities.Models.MagmaCreeperRenderer;
import bft.chaostricksmod.ClientSide.Entities.Models.MagnetCreeperRenderer;
import bft.chaostricksmod.ClientSide.Entities.Models.TeleportCreeperRenderer;
import bft.chaostricksmod.ClientSide.Entities.Models.WaterCreeperRenderer;
import bft.chaostricksmod.ServerSide.Managers.EntityManager;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class EntityRendererManager {

    public static void register() {
        registerModelLayer();
        registerRenderers();
    }

    private static void registerModelLayer() {
        ChaosTricksClient.logger.info("ChaosTricksClient: registerModelLayer");
    }

    private static void registerRenderers() {
        ChaosTricksClient.logger.info("ChaosTricksClient: registerRenderers");

        // EntityManager.CREEPER uses the base CreeperCustomExplodeRenderer directly, with no
        // texture override from the subclasses in this package.
        EntityRendererRegistry.register(EntityManager.CREEPER, CreeperCustomExplodeRenderer::new);

        // регистрируем кастомных крипперов
        EntityRendererRegistry.register(EntityManager.FIRE_CREEPER, FireCreeperRenderer::new);
        EntityRendererRegistry.register(EntityManager.FLY_CREEPER, FlyCreeperRenderer::new);
        // FROZEN_WATER_CREEPER and WATER_CREEPER both get WaterCreeperRenderer, so both draw with
        // water_creeper.png.
        EntityRendererRegistry.register(EntityManager.FROZEN_WATER_CREEPER, WaterCreeperRenderer::new);
        EntityRendererRegistry.register(EntityManager.MAGMA_CREEPER, MagmaCreeperRenderer::new);
        EntityRendererRegistry.register(EntityManager.MAGNET_CREEPER, MagnetCreeperRenderer::new);
        EntityRendererRegistry.register(EntityManager.TELEPORT_CREEPER, TeleportCreeperRenderer::new);
        EntityRendererRegistry.register(EntityManager.WATER_CREEPER, WaterCreeperRenderer::new);
    }
}
