// Stand-in for Mojang's brigadier (the real library is not served by any registry here): an int argument with optional bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, int.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value < min || value > max) {
            reader.setCursor(start);
            throw (value < min ? BuiltInExceptions.INTEGER_TOO_LOW : BuiltInExceptions.INTEGER_TOO_HIGH)
                .createWithContext(reader, value < min ? min : max, value);
        }
        return value;
    }

    @Override
    public String toString() {
        // Always prints both bounds, so integer() shows as integer(-2147483648, 2147483647);
        // brigadier's own class prints integer() or integer(min) when a bound is left at its
        // default.
        return "integer(" + min + ", " + max + ")";
    }
}
