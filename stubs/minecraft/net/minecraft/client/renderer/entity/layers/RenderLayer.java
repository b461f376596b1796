// Stand-in for the real Minecraft host (not served by any registry here): a layer drawn over an entity; it tells
// the texture it would draw for a render state, or null when it draws nothing.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
    protected RenderLayer(RenderLayerParent<S, M> renderer) {
    }

    public abstract Identifier drawnTexture(S state);
}
