// Stand-in for Brigadier's ParseResults: how far a command line was read, into which nodes (by where each ends) and values.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.TreeMap;

// nodes starts with the root at -1.
public record ParseResults<S>(CommandContext<S> context, StringReader reader, TreeMap<Integer, ArgumentBuilder<S, ?>> nodes, List<CommandSyntaxException> errors)
{
}
