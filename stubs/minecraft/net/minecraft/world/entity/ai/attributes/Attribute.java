// Stand-in for the real Minecraft host (not served by any registry here): an attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
