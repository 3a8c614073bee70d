// Stand-in for Brigadier's CommandDispatcher: registers, parses, executes and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S>
{
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    /**
     * A literal registered again is merged into the one already there.
     */
    public void register(LiteralArgumentBuilder<S> command)
    {
        root.addChild(command.build());
    }

    public ParseResults<S> parse(String input, S source)
    {
        ParseResults<S> parse = new ParseResults<>(source, new StringReader(input), new HashMap<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        parseNodes(root, parse);
        return parse;
    }

    /**
     * Follows the first child that reads its text, else keeps the children's errors.
     */
    private void parseNodes(CommandNode<S> node, ParseResults<S> parse)
    {
        StringReader reader = parse.reader();
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(reader))
        {
            try
            {
                child.parse(reader, parse.arguments());
                if (reader.canRead() && reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
            } catch (CommandSyntaxException e)
            {
                parse.errors().add(e);
                reader.setCursor(start);
                continue;
            }
            parse.errors().clear();
            parse.nodes().add(child);
            parse.ends().add(reader.getCursor());
            if (reader.canRead(2))
            {
                reader.skip();
                parseNodes(child, parse);
            }
            return;
        }
    }

    public int execute(String input, S source) throws CommandSyntaxException
    {
        ParseResults<S> parse = parse(input, source);
        List<CommandNode<S>> nodes = parse.nodes();
        boolean rest = parse.reader().canRead();
        if (rest && parse.errors().size() == 1)
            throw parse.errors().getFirst();
        if (rest || nodes.isEmpty() || nodes.getLast().getCommand() == null)
            throw new CommandSyntaxException(rest && !nodes.isEmpty() ? "Incorrect argument for command" : "Unknown or incomplete command, see below for error", parse.reader());
        return nodes.getLast().getCommand().run(new CommandContext<>(source, parse.arguments()));
    }

    /**
     * Completes the end of the line from the children of the last node followed by a space.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse)
    {
        String input = parse.reader().getString();
        CommandNode<S> parent = root;
        int start = 0;
        for (int i = 0; i < parse.nodes().size() && parse.ends().get(i) < input.length(); i++)
        {
            parent = parse.nodes().get(i);
            start = parse.ends().get(i) + 1;
        }
        CommandContext<S> context = new CommandContext<>(parse.source(), parse.arguments());
        TreeSet<String> texts = new TreeSet<>();
        for (CommandNode<S> child : parent.getChildren())
            texts.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().texts());
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(texts)));
    }
}
