/*
 * Renders a creeper entity through the shared CreeperCustomExplodeRenderer and changes only the
 * skin. getTextureLocation returns a fixed identifier for magnet_creeper.png in the chaostricks
 * namespace.
 */
package bft.chaostricksmod.ClientSide.Entities.Models;

import bft.chaostricksmod.ClientSide.Entities.Models.Base.CreeperCustomExplodeRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

public class MagnetCreeperRenderer extends CreeperCustomExplodeRenderer {

    // идентификатор текстуры
    protected static final Identifier MAGNET_CREEPER_TEXTURE = Identifier.tryBuild(
            "chaostricks", "textures/entity/magnet_creeper.png");

    public MagnetCreeperRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn);
    }


    // get the identifier of the texture
    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        // The state argument is ignored, so the same texture is used for every instance and every
        // pose.
        return MagnetCreeperRenderer.MAGNET_CREEPER_TEXTURE;
    }
}
