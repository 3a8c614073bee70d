// Stand-in for Minecraft's Tag: one NBT value (NbtIo reads and writes them).
package net.minecraft.nbt;

import java.util.Optional;

public interface Tag
{
    byte getId();

    default Optional<String> asString()
    {
        return Optional.empty();
    }

    default Optional<CompoundTag> asCompound()
    {
        return Optional.empty();
    }

    default Optional<Number> asNumber()
    {
        return Optional.ofNullable(switch (this)
        {
            case ByteTag(byte v) -> (Number) v;
            case ShortTag(short v) -> (Number) v;
            case IntTag(int v) -> (Number) v;
            case LongTag(long v) -> (Number) v;
            case FloatTag(float v) -> (Number) v;
            case DoubleTag(double v) -> (Number) v;
            default -> null;
        });
    }
}
