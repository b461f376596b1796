// Stand-in for Mojang's brigadier (the real library is not served by any registry here): an error while parsing or running a command, with where it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_LENGTH = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // A stack trace is filled in every time, whereas brigadier turns stack traces off for
        // these exceptions by default.
        super(message.getString());
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return message.getString();
        }
        int end = Math.min(cursor, input.length());
        String before = input.substring(Math.max(0, end - CONTEXT_LENGTH), end);
        return message.getString() + " at position " + cursor + ": " + (end > CONTEXT_LENGTH ? "..." : "")
            + before + "<--[HERE]";
    }

    public Message getRawMessage() {
        return message;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    public CommandExceptionType getType() {
        return type;
    }
}
