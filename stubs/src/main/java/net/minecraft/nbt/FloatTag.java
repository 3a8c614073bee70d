// Stand-in for Minecraft's FloatTag: a float (NBT type 5).
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag
{
}
