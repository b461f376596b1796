/*
 * Renders every custom creeper with the vanilla creeper model and texture. Each frame,
 * extractRenderState copies the creeper's interpolated flash intensity and its charged flag into a
 * CreeperRenderState. Scale and getWhiteOverlayProgress read that swelling value, and the added
 * power layer reads the charged flag.
 */
package bft.chaostricksmod.ClientSide.Entities.Models.Base;

import bft.chaostricksmod.ServerSide.Entities.BaseCreeperCustomExplode;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CreeperPowerLayer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

// draws the custom creepers with the creeper model: swelling before the explosion, the charge after lightning
public class CreeperCustomExplodeRenderer extends MobRenderer<BaseCreeperCustomExplode, CreeperRenderState, CreeperModel> {

    protected static final Identifier CREEPER_TEXTURE = Identifier.withDefaultNamespace("textures/entity/creeper/creeper.png");

    public CreeperCustomExplodeRenderer(EntityRendererProvider.Context renderManagerIn) {
        // The 0.5F is the shadow radius that MobRenderer takes.
        super(renderManagerIn, new CreeperModel(renderManagerIn.bakeLayer(ModelLayers.CREEPER)), 0.5F);
        // Draws the charge overlay over the model whenever the state's isPowered is true.
        this.addLayer(new CreeperPowerLayer(this, renderManagerIn.getModelSet()));
    }

    @Override
    public CreeperRenderState createRenderState() {
        return new CreeperRenderState();
    }

    @Override
    public void extractRenderState(BaseCreeperCustomExplode entity, CreeperRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // partialTick blends the previous and current flash intensity, so the swelling moves
        // smoothly between game ticks.
        state.swelling = entity.getCreeperFlashIntensity(partialTick);
        state.isPowered = entity.isCharged();
    }

    // grows while swelling, most of it just before the explosion
    @Override
    protected void scale(CreeperRenderState state, PoseStack poseStack) {
        // Swelling is raised to the fourth power, so growth stays small until the end: at swelling
        // 0.5 growth is 0.0625 and the scale is 1.025 on x and z and 1.00625 on y, while at 1.0 it
        // is 1.4 and 1.1.
        float swelling = Mth.clamp(state.swelling, 0.0F, 1.0F);
        float growth = swelling * swelling * swelling * swelling;
        poseStack.scale(1.0F + growth * 0.4F, 1.0F + growth * 0.1F, 1.0F + growth * 0.4F);
    }

    // flashes white while swelling
    @Override
    protected float getWhiteOverlayProgress(CreeperRenderState state) {
        float swelling = state.swelling;
        // The white overlay switches on and off every 0.1 of swelling: 0.35 gives (int) 3.5 = 3,
        // which is odd, so the strength is clamp(0.35) = 0.5; 0.45 gives 4, which is even, so
        // there is no flash.
        return (int) (swelling * 10.0F) % 2 == 0 ? 0.0F : Mth.clamp(swelling, 0.5F, 1.0F);
    }

    // get the identifier of the texture
    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        return CREEPER_TEXTURE;
    }
}
