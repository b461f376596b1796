// Stand-in for Mojang's brigadier (the real library is not served by any registry here): what a running command sees: its source, the input and the parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private static final Map<Class<?>, Class<?>> BOXES = Map.of(int.class, Integer.class, long.class, Long.class,
        float.class, Float.class, double.class, Double.class, boolean.class, Boolean.class, byte.class, Byte.class,
        short.class, Short.class, char.class, Character.class);

    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.getResult();
        // A null result ends in an IllegalArgumentException that names it null, whereas
        // brigadier's class calls getClass() on the result and so fails with a
        // NullPointerException.
        if (!BOXES.getOrDefault(clazz, clazz).isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                + (result == null ? "null" : result.getClass().getSimpleName()) + ", not " + clazz.getSimpleName());
        }
        return (V) result;
    }
}
