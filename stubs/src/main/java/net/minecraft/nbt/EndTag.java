// Stand-in for Minecraft's EndTag: the end of a compound, and the empty value (NBT type 0).
package net.minecraft.nbt;

public enum EndTag implements Tag
{
    INSTANCE
}
