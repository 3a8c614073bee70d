// Stand-in for Minecraft's ByteTag: a byte (NBT type 1).
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag
{
}
