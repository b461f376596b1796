// Stand-in for the real Minecraft host (not served by any registry here): an id of a registry's element.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;

public class ResourceArgument<T> implements ArgumentType<Holder.Reference<T>> {
    private static final Dynamic2CommandExceptionType NOT_FOUND = new Dynamic2CommandExceptionType((id, registry) -> new LiteralMessage("Can't find element '" + id + "' of type '" + registry + "'"));
    private static final SimpleCommandExceptionType NOT_SUMMONABLE = new SimpleCommandExceptionType(new LiteralMessage("Entity type not summonable"));
    private final Registry<T> registry;

    private ResourceArgument(Registry<T> registry) {
        this.registry = registry;
    }

    public static <T> ResourceArgument<T> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> key) {
        // The build context is ignored and the registry is taken from the built-in ones, while
        // Minecraft looks it up through the context.
        return new ResourceArgument<>(BuiltInRegistries.byKey(key));
    }

    @Override
    public Holder.Reference<T> parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Identifier id = Identifier.read(reader);
        return registry.get(id).orElseThrow(() -> {
            reader.setCursor(start);
            return NOT_FOUND.createWithContext(reader, id, registry.key().identifier());
        });
    }

    @SuppressWarnings("unchecked")
    public static Holder.Reference<EntityType<?>> getSummonableEntityType(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // Casts the stored holder without the registry check Minecraft makes, which throws when
        // the holder is from another registry.
        Holder.Reference<EntityType<?>> type = context.getArgument(name, Holder.Reference.class);
        if (!type.value().canSummon()) throw NOT_SUMMONABLE.create();
        return type;
    }

    @SuppressWarnings("unchecked")
    public static Holder.Reference<MobEffect> getMobEffect(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Holder.Reference.class);
    }
}
