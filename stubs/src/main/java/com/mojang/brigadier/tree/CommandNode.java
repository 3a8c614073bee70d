// Stand-in for Brigadier's command tree nodes: a literal (no type) or a typed argument, its command and children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandNode<S>
{
    private final String name;
    private final ArgumentType<?> type;
    private final SuggestionProvider<S> suggestions;
    private Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions, Command<S> command)
    {
        this.name = name;
        this.type = type;
        this.suggestions = suggestions;
        this.command = command;
    }

    public Command<S> getCommand()
    {
        return command;
    }

    public Collection<CommandNode<S>> getChildren()
    {
        return children.values();
    }

    // A child of the same name is merged into the one already there.
    public void addChild(CommandNode<S> node)
    {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old != null)
        {
            if (node.command != null)
                old.command = node.command;
            node.children.values().forEach(old::addChild);
        }
    }

    /**
     * The literal child named by the next word, else all argument children.
     */
    public List<CommandNode<S>> getRelevantNodes(StringReader reader)
    {
        CommandNode<S> literal = children.get(reader.getRemaining().split(" ", 2)[0]);
        return literal != null && literal.type == null ? List.of(literal) : children.values().stream().filter(c -> c.type != null).toList();
    }

    // A literal is already matched by getRelevantNodes.
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException
    {
        if (type == null)
            reader.setCursor(reader.getCursor() + name.length());
        else
            arguments.put(name, type.parse(reader));
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
    {
        if (type != null && suggestions != null)
            return suggestions.getSuggestions(context, builder);
        if (type == null && name.toLowerCase().startsWith(builder.getRemaining().toLowerCase()))
            builder.suggest(name);
        return builder.buildFuture();
    }
}
