/*
 * Renders a creeper entity through the shared CreeperCustomExplodeRenderer and changes only the
 * skin. getTextureLocation returns a fixed identifier for fly_creeper.png in the chaostricks
 * namespace.
 */
package bft.chaostricksmod.ClientSide.Entities.Models;

import bft.chaostricksmod.ClientSide.Entities.Models.Base.CreeperCustomExplodeRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

public class FlyCreeperRenderer extends CreeperCustomExplodeRenderer  {

    // идентификатор текстуры
    protected static final Identifier FLY_CREEPER_TEXTURE = Identifier.tryBuild(
            "chaostricks", "textures/entity/fly_creeper.png");

    public FlyCreeperRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn);
    }


    // get the identifier of the texture
    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        // The state argument is ignored, so the same texture is used for every instance and every
        // pose.
        return FlyCreeperRenderer.FLY_CREEPER_TEXTURE;
    }
}
