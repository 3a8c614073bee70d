// Stand-in for Minecraft's BuiltInRegistries: the block registry.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries
{
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>();

    static
    {
        // Loads Blocks, which registers its blocks in BLOCK (nothing happens when Blocks is what loads this class).
        Object unused = Blocks.AIR;
    }
}
