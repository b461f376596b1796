// Stand-in for Mojang's brigadier (the real library is not served by any registry here): the error kinds used by the reader, the number arguments and the dispatcher.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Kept as static fields, whereas brigadier exposes these through methods of the provider held in
 * CommandSyntaxException.BUILT_IN_EXCEPTIONS.
 */
public final class BuiltInExceptions {
    public static final SimpleCommandExceptionType READER_EXPECTED_INT = simple("Expected integer");
    public static final DynamicCommandExceptionType READER_INVALID_INT = dynamic("Invalid integer '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_FLOAT = simple("Expected float");
    public static final DynamicCommandExceptionType READER_INVALID_FLOAT = dynamic("Invalid float '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_DOUBLE = simple("Expected double");
    public static final DynamicCommandExceptionType READER_INVALID_DOUBLE = dynamic("Invalid double '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_BOOL = simple("Expected bool");
    public static final DynamicCommandExceptionType READER_INVALID_BOOL =
        dynamic("Invalid bool, expected true or false but found '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_START_OF_QUOTE =
        simple("Expected quote to start a string");
    public static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE = simple("Unclosed quoted string");
    public static final DynamicCommandExceptionType READER_INVALID_ESCAPE =
        dynamic("Invalid escape sequence '\\%s' in quoted string");

    public static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = bound("Integer must not be less than");
    public static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = bound("Integer must not be more than");
    public static final Dynamic2CommandExceptionType FLOAT_TOO_LOW = bound("Float must not be less than");
    public static final Dynamic2CommandExceptionType FLOAT_TOO_HIGH = bound("Float must not be more than");
    public static final Dynamic2CommandExceptionType DOUBLE_TOO_LOW = bound("Double must not be less than");
    public static final Dynamic2CommandExceptionType DOUBLE_TOO_HIGH = bound("Double must not be more than");

    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = simple("Unknown command");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    public static final SimpleCommandExceptionType DISPATCHER_INCOMPLETE_COMMAND = simple("Unknown or incomplete command");
    public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR =
        simple("Expected whitespace to end one argument, but found trailing data");

    private BuiltInExceptions() {
    }

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType dynamic(String format) {
        return new DynamicCommandExceptionType(value -> new LiteralMessage(String.format(format, value)));
    }

    // Arguments are (limit, found).
    private static Dynamic2CommandExceptionType bound(String text) {
        // Brigadier's bound exception types take the found value first and the limit second; this
        // stub takes the limit first, and FloatArgumentType here passes them in that order.
        return new Dynamic2CommandExceptionType((limit, found) -> new LiteralMessage(text + " " + limit + ", found " + found));
    }
}
