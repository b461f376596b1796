// Stand-in for the real Minecraft host (not served by any registry here): what an entity renderer draws.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
}
