// Stand-in for Minecraft's IntTag: an int (NBT type 3).
package net.minecraft.nbt;

public record IntTag(int value) implements Tag
{
}
