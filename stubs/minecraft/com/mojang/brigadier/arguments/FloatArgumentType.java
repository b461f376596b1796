// Stand-in for Mojang's brigadier (the real library is not served by any registry here): a float argument with optional bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg() {
        return floatArg(-Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min) {
        return floatArg(min, Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float value = reader.readFloat();
        if (value < min || value > max) {
            reader.setCursor(start);
            throw (value < min ? BuiltInExceptions.FLOAT_TOO_LOW : BuiltInExceptions.FLOAT_TOO_HIGH)
                .createWithContext(reader, value < min ? min : max, value);
        }
        return value;
    }

    @Override
    public String toString() {
        // Always prints both bounds, whereas brigadier writes float() or float(min) when the
        // bounds are left at their defaults.
        return "float(" + min + ", " + max + ")";
    }
}
