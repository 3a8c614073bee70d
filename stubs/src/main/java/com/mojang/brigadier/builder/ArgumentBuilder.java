// Stand-in for Brigadier's ArgumentBuilder: also the command tree's node (a literal or a typed argument), its command and children.
package com.mojang.brigadier.builder;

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

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>>
{
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private Command<S> command;
    SuggestionProvider<S> suggestions;

    ArgumentBuilder(String name, ArgumentType<?> type)
    {
        this.name = name;
        this.type = type;
    }

    // A child of the same name is merged into the one already there.
    public T then(ArgumentBuilder<S, ?> argument)
    {
        // Brigadier's then builds the passed builder into a node at once, so later edits to that
        // builder are lost; this stub keeps the builder itself, so they show.
        ArgumentBuilder<S, ?> old = children.putIfAbsent(argument.name, argument);
        if (old != null)
        {
            if (argument.command != null)
                old.command = argument.command;
            argument.children.values().forEach(old::then);
        }
        return (T) this;
    }

    public T executes(Command<S> command)
    {
        this.command = command;
        return (T) this;
    }

    public Command<S> getCommand()
    {
        return command;
    }

    public Collection<ArgumentBuilder<S, ?>> getArguments()
    {
        return children.values();
    }

    // The literal child named by the next word, else all argument children.
    public List<ArgumentBuilder<S, ?>> getRelevantNodes(StringReader reader)
    {
        ArgumentBuilder<S, ?> literal = children.get(reader.getRemaining().split(" ", 2)[0]);
        return literal != null && literal.type == null ? List.of(literal) : children.values().stream().filter(c -> c.type != null).toList();
    }

    // A literal is already matched by getRelevantNodes.
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException
    {
        // Brigadier's literal node throws when the text does not match; this stub moves the cursor
        // on by the name's length without checking.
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
