// Stand-in for Minecraft's Block: a block type with its map colour.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.MapColor;

public class Block
{
    private final MapColor mapColor;

    public Block(MapColor mapColor)
    {
        this.mapColor = mapColor;
    }

    public MapColor defaultMapColor()
    {
        return mapColor;
    }

    @Override
    public String toString()
    {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
