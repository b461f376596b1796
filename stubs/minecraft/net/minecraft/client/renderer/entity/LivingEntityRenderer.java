// Stand-in for the real Minecraft host (not served by any registry here): a living entity renderer with its model,
// texture and layers; render tells what it would draw (the texture, the pose's scale and each layer's texture).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;
    protected final float shadowRadius;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }

    public abstract Identifier getTextureLocation(S state);

    protected float getWhiteOverlayProgress(S state) { return 0.0F; }

    protected void scale(S state, PoseStack poseStack) {
    }

    public String render(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        PoseStack poseStack = new PoseStack();
        scale(state, poseStack);
        StringBuilder drawn = new StringBuilder(getTextureLocation(state) + " " + poseStack);
        for (RenderLayer<S, M> layer : layers) {
            Identifier texture = layer.drawnTexture(state);
            if (texture != null) drawn.append(" + ").append(texture);
        }
        return drawn.toString();
    }
}
