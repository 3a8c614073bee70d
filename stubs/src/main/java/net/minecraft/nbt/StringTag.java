// Stand-in for Minecraft's StringTag: a string (NBT type 8, modified UTF-8).
package net.minecraft.nbt;

import java.util.Optional;

public record StringTag(String value) implements Tag
{
    public static StringTag valueOf(String value)
    {
        return new StringTag(value);
    }

    public Optional<String> asString()
    {
        return Optional.of(value);
    }
}
