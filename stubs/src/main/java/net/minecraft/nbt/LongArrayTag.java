// Stand-in for Minecraft's LongArrayTag: an array of longs (NBT type 12).
package net.minecraft.nbt;

public record LongArrayTag(long[] value) implements Tag
{
}
