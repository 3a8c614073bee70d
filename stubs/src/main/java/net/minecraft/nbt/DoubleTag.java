// Stand-in for Minecraft's DoubleTag: a double (NBT type 6).
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag
{
}
