// Stand-in for the real Minecraft host (not served by any registry here): the baked entity models.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
