// Stand-in for Brigadier's CommandDispatcher: registers, parses, executes and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S>
{
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    // A literal registered again is merged into the one already there.
    public void register(LiteralArgumentBuilder<S> command)
    {
        // Returns nothing here, while Brigadier's register returns the built literal node.
        root.then(command);
    }

    public ParseResults<S> parse(String input, S source)
    {
        ParseResults<S> parse = new ParseResults<>(new CommandContext<>(source, new HashMap<>()), new StringReader(input), new TreeMap<>(Map.of(-1, root)), new ArrayList<>());
        parseNodes(root, parse);
        return parse;
    }

    // Follows the first child that reads its text, else keeps the children's errors.
    private void parseNodes(ArgumentBuilder<S, ?> node, ParseResults<S> parse)
    {
        StringReader reader = parse.reader();
        int start = reader.getCursor();
        // Stops at the first child that parses, while Brigadier tries every relevant child and
        // keeps the best result.
        for (ArgumentBuilder<S, ?> child : node.getRelevantNodes(reader))
        {
            try
            {
                child.parse(reader, parse.context().arguments());
                if (reader.canRead() && reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
            } catch (CommandSyntaxException e)
            {
                parse.errors().add(e);
                reader.setCursor(start);
                continue;
            }
            parse.errors().clear();
            parse.nodes().put(reader.getCursor(), child);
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
        Command<S> command = parse.nodes().lastEntry().getValue().getCommand();
        boolean rest = parse.reader().canRead();
        if (rest && parse.errors().size() == 1)
            throw parse.errors().getFirst();
        if (rest || command == null)
            throw new CommandSyntaxException(rest && parse.nodes().size() > 1 ? "Incorrect argument for command" : "Unknown or incomplete command, see below for error", parse.reader());
        return command.run(parse.context());
    }

    // Completes the end of the line from the children of the last node that a space follows.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse)
    {
        String input = parse.reader().getString();
        Map.Entry<Integer, ArgumentBuilder<S, ?>> parent = parse.nodes().lowerEntry(input.length());
        TreeSet<String> texts = new TreeSet<>();
        for (ArgumentBuilder<S, ?> child : parent.getValue().getArguments())
            texts.addAll(child.listSuggestions(parse.context(), new SuggestionsBuilder(input, parent.getKey() + 1)).join().texts());
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(texts)));
    }
}
