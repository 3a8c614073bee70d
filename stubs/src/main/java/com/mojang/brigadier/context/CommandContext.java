// Stand-in for Brigadier's CommandContext: the source and the parsed argument values.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S source, Map<String, Object> arguments)
{
    public S getSource()
    {
        return source;
    }

    public <V> V getArgument(String name, Class<V> clazz)
    {
        return clazz.cast(arguments.get(name));
    }
}
