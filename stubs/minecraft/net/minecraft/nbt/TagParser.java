// Stand-in for the real Minecraft host (not served by any registry here): reads SNBT ({key:1b,name:"x",list:[1,2]}).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public class TagParser {
    private static final DynamicCommandExceptionType INVALID = new DynamicCommandExceptionType(what -> new LiteralMessage("Invalid NBT: " + what));

    public static CompoundTag parseCompoundAsArgument(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        expect(reader, '{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            String key = reader.readString();
            reader.skipWhitespace();
            expect(reader, ':');
            // Values are kept as plain Java objects, such as Byte, Integer, String, List and
            // CompoundTag, not as Minecraft's tag classes.
            tag.put(key, readValue(reader));
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != ',') break;
            reader.skip();
            reader.skipWhitespace();
        }
        expect(reader, '}');
        return tag;
    }

    private static void expect(StringReader reader, char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) throw INVALID.createWithContext(reader, "expected '" + c + "'");
        reader.skip();
    }

    private static Object readValue(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw INVALID.createWithContext(reader, "expected value");
        char c = reader.peek();
        if (c == '{') return parseCompoundAsArgument(reader);
        if (c == '"' || c == '\'') return reader.readQuotedString();
        if (c == '[') {
            reader.skip();
            List<Object> list = new ArrayList<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                list.add(readValue(reader));
                reader.skipWhitespace();
                if (reader.canRead() && reader.peek() == ',') reader.skip();
                reader.skipWhitespace();
            }
            expect(reader, ']');
            return list;
        }
        String word = reader.readUnquotedString();
        if (word.equals("true") || word.equals("false")) return (byte) (word.equals("true") ? 1 : 0);
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String digits = word.substring(0, word.length() - 1);
            switch (suffix) {
                case 'b': return Byte.parseByte(digits);
                case 's': return Short.parseShort(digits);
                case 'l': return Long.parseLong(digits);
                case 'f': return Float.parseFloat(digits);
                case 'd': return Double.parseDouble(digits);
                default: return word.contains(".") ? (Object) Double.parseDouble(word) : (Object) Integer.parseInt(word);
            }
        } catch (RuntimeException e) {
            return word;
        }
    }
}
