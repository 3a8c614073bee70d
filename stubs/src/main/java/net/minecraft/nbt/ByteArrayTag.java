// Stand-in for Minecraft's ByteArrayTag: an array of bytes (NBT type 7).
package net.minecraft.nbt;

public record ByteArrayTag(byte[] value) implements Tag
{
}
