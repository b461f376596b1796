// Stand-in for Mojang's brigadier (the real library is not served by any registry here): holds the command tree, parses input along it and runs the matched command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    // Outcome of parsing from one node: either a command with its arguments, or the error to report.
    private record Parse<S>(Command<S> command, Map<String, ParsedArgument<S, ?>> arguments, CommandSyntaxException error) {
    }

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Only the single command that parse finds is run; brigadier would also follow redirects
        // and forks, which are not handled here.
        Parse<S> parse = parse(root, new StringReader(input), source, new LinkedHashMap<>());
        if (parse.error() != null) {
            throw parse.error();
        }
        return parse.command().run(new CommandContext<>(source, input, parse.arguments()));
    }

    // The reader stands at the start of the text still to match below this node.
    private Parse<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, ParsedArgument<S, ?>> arguments) {
        if (!reader.canRead()) {
            return node.getCommand() != null ? new Parse<>(node.getCommand(), arguments, null)
                : failure(BuiltInExceptions.DISPATCHER_INCOMPLETE_COMMAND.createWithContext(reader));
        }
        int start = reader.getCursor();
        CommandSyntaxException argumentError = null;
        CommandSyntaxException deeperError = null;
        for (CommandNode<S> child : visibleChildren(node, source)) {
            reader.setCursor(start);
            Map<String, ParsedArgument<S, ?>> childArguments = arguments;
            if (child instanceof ArgumentCommandNode<S, ?> argument) {
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(reader);
                    }
                    childArguments = new LinkedHashMap<>(arguments);
                    childArguments.put(argument.getName(), new ParsedArgument<>(start, reader.getCursor(), value));
                } catch (CommandSyntaxException e) {
                    if (argumentError == null) {
                        argumentError = e.getInput() != null ? e
                            : new CommandSyntaxException(e.getType(), e.getRawMessage(), reader.getString(), reader.getCursor());
                    }
                    continue;
                }
            } else if (!matchLiteral(reader, child.getName())) {
                continue;
            }
            if (reader.canRead(2)) {
                reader.skip();
            }
            // The first child whose subtree parses wins; brigadier instead gathers every branch
            // that parses and keeps the best one.
            Parse<S> result = parse(child, reader, source, childArguments);
            if (result.error() == null) {
                return result;
            }
            if (deeperError == null || result.error().getCursor() > deeperError.getCursor()) {
                deeperError = result.error();
            }
        }
        reader.setCursor(start);
        if (deeperError != null) {
            return failure(deeperError);
        }
        if (argumentError != null) {
            return failure(argumentError);
        }
        return failure((node == root ? BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND
            : BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT).createWithContext(reader));
    }

    private static <S> Parse<S> failure(CommandSyntaxException error) {
        return new Parse<>(null, null, error);
    }

    // Children the source may use, literals first.
    private static <S> List<CommandNode<S>> visibleChildren(CommandNode<S> node, S source) {
        // When the next word matches a literal, brigadier tries only that literal; here the
        // argument children are still tried if the literal's subtree fails.
        List<CommandNode<S>> literals = new ArrayList<>();
        List<CommandNode<S>> others = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source)) {
                (child instanceof LiteralCommandNode ? literals : others).add(child);
            }
        }
        literals.addAll(others);
        return literals;
    }

    private static boolean matchLiteral(StringReader reader, String literal) {
        String rest = reader.getRemaining();
        if (!rest.startsWith(literal) || rest.length() > literal.length() && rest.charAt(literal.length()) != ' ') {
            return false;
        }
        reader.setCursor(reader.getCursor() + literal.length());
        return true;
    }
}
