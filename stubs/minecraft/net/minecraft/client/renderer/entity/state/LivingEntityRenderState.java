// Stand-in for the real Minecraft host (not served by any registry here): what a living entity renderer draws.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
