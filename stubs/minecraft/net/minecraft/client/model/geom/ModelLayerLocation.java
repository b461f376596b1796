// Stand-in for the real Minecraft host (not served by any registry here): a model layer id.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
}
