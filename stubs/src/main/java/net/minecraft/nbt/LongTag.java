// Stand-in for Minecraft's LongTag: a long (NBT type 4).
package net.minecraft.nbt;

public record LongTag(long value) implements Tag
{
}
