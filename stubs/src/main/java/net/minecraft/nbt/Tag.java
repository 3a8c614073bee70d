// Stand-in for Minecraft's Tag: one NBT value (NbtIo reads and writes them).
package net.minecraft.nbt;

import java.util.Optional;

public interface Tag
{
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
        return Optional.<Number>ofNullable(switch (this)
        {
            case ByteTag(byte v) -> v;
            case ShortTag(short v) -> v;
            case IntTag(int v) -> v;
            case LongTag(long v) -> v;
            case FloatTag(float v) -> v;
            case DoubleTag(double v) -> v;
            default -> null;
        });
    }
}
