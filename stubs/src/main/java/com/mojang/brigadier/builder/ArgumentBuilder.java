// Stand-in for Brigadier's ArgumentBuilder: collects a node's children and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>>
{
    private final String name;
    private final ArgumentType<?> type;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;
    SuggestionProvider<S> suggestions;

    ArgumentBuilder(String name, ArgumentType<?> type)
    {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> argument)
    {
        children.add(argument.build());
        return (T) this;
    }

    public T executes(Command<S> command)
    {
        this.command = command;
        return (T) this;
    }

    public CommandNode<S> build()
    {
        CommandNode<S> node = new CommandNode<>(name, type, suggestions, command);
        children.forEach(node::addChild);
        return node;
    }
}
