// Stand-in for Brigadier's ParseResults: how far a command line was read, into which nodes (and where each ends) and values.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

public record ParseResults<S>(S source, StringReader reader, Map<String, Object> arguments, List<CommandNode<S>> nodes, List<Integer> ends, List<CommandSyntaxException> errors)
{
}
