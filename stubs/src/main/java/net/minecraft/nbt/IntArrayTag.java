// Stand-in for Minecraft's IntArrayTag: an array of ints (NBT type 11).
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag
{
}
