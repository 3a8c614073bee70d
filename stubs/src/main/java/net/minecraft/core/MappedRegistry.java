// Stand-in for Minecraft's MappedRegistry: registered values by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class MappedRegistry<T>
{
    private final Map<Identifier, Holder.Reference<T>> byId = new HashMap<>();

    public T register(Identifier id, T value)
    {
        if (byId.putIfAbsent(id, new Holder.Reference<>(value)) != null)
            throw new IllegalStateException("Duplicate id " + id);
        return value;
    }

    public Optional<Holder.Reference<T>> get(Identifier id)
    {
        return Optional.ofNullable(byId.get(id));
    }

    // Null for a value that was never registered.
    public Identifier getKey(T value)
    {
        // Scans all entries; the game's registry looks values up in a reverse identity map.
        return byId.entrySet().stream().filter(e -> e.getValue().value() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
