// Stand-in for the real Minecraft host (not served by any registry here): what a creeper renderer draws.
package net.minecraft.client.renderer.entity.state;

public class CreeperRenderState extends LivingEntityRenderState {
    public float swelling;
    public boolean isPowered;
}
