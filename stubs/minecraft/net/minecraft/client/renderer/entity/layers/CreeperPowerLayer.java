// Stand-in for the real Minecraft host (not served by any registry here): the charge drawn over a powered creeper.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

public class CreeperPowerLayer extends RenderLayer<CreeperRenderState, CreeperModel> {
    private static final Identifier POWER_TEXTURE = Identifier.withDefaultNamespace("textures/entity/creeper/creeper_armor.png");

    public CreeperPowerLayer(RenderLayerParent<CreeperRenderState, CreeperModel> renderer, EntityModelSet modelSet) {
        super(renderer);
    }

    @Override
    public Identifier drawnTexture(CreeperRenderState state) { return state.isPowered ? POWER_TEXTURE : null; }
}
