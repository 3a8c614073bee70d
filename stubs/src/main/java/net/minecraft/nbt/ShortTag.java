// Stand-in for Minecraft's ShortTag: a short (NBT type 2).
package net.minecraft.nbt;

public record ShortTag(short value) implements Tag
{
}
