// Stand-in for the real Minecraft host (not served by any registry here): a baked model part.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}
