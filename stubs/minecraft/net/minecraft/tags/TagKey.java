// Stand-in for the real Minecraft host (not served by any registry here): a tag of registry values.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(String registry, Identifier location) {
    public static <T> TagKey<T> of(String registry, String path) {
        return new TagKey<>(registry, Identifier.withDefaultNamespace(path));
    }
}
