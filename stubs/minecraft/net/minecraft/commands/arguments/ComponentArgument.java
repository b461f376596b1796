// Stand-in for the real Minecraft host (not served by any registry here): a JSON text component argument
// ({"text":...,"extra":[...]}, a list of them, or a string); its texts are joined.
package net.minecraft.commands.arguments;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;

public class ComponentArgument implements ArgumentType<Component> {
    private static final DynamicCommandExceptionType INVALID = new DynamicCommandExceptionType(e -> new LiteralMessage("Invalid chat component: " + e));

    /**
     * The build context is ignored, whereas the game's argument keeps the registries from it for
     * parsing.
     */
    public static ComponentArgument textComponent(CommandBuildContext context) { return new ComponentArgument(); }

    @Override
    public Component parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        char first = reader.canRead() ? reader.peek() : ' ';
        if (first == '{' || first == '[') {
            int depth = 0;
            boolean quoted = false;
            do {
                char c = reader.read();
                if (quoted) {
                    if (c == '\\') reader.skip();
                    else if (c == '"') quoted = false;
                } else if (c == '"') quoted = true;
                else if (c == '{' || c == '[') depth++;
                else if (c == '}' || c == ']') depth--;
            } while (depth > 0 && reader.canRead());
        } else if (first == '"') {
            reader.readQuotedString();
        } else {
            reader.readUnquotedString();
        }
        String json = reader.getString().substring(start, reader.getCursor());
        try {
            // The component is flattened to plain literal text, so only text and extra are kept;
            // the game keeps styles, translations and the other component kinds.
            return Component.literal(text(JsonParser.parseString(json)));
        } catch (RuntimeException e) {
            reader.setCursor(start);
            throw INVALID.createWithContext(reader, e.getMessage());
        }
    }

    private static String text(JsonElement json) {
        if (json.isJsonPrimitive()) return json.getAsString();
        StringBuilder text = new StringBuilder();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(part -> text.append(text(part)));
        } else {
            if (json.getAsJsonObject().has("text")) text.append(json.getAsJsonObject().get("text").getAsString());
            if (json.getAsJsonObject().has("extra")) text.append(text(json.getAsJsonObject().get("extra")));
        }
        return text.toString();
    }

    public static Component getComponent(CommandContext<?> context, String name) { return context.getArgument(name, Component.class); }
}
