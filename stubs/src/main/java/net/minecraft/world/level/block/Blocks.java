// Stand-in for Minecraft's Blocks: the blocks the mod names plus stone, grass and water, under their real ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.MapColor;

public final class Blocks
{
    /**
     * Only these twelve blocks exist in this stub's registry, so any other block id finds nothing,
     * unlike the game, which registers every block.
     */
    public static final Block AIR = register("air", MapColor.NONE);
    public static final Block STONE = register("stone", MapColor.STONE);
    public static final Block GRASS_BLOCK = register("grass_block", MapColor.GRASS);
    public static final Block WATER = register("water", MapColor.WATER);
    public static final Block CACTUS = register("cactus", MapColor.PLANT);
    public static final Block MYCELIUM = register("mycelium", MapColor.COLOR_PURPLE);
    public static final Block NETHERRACK = register("netherrack", MapColor.NETHER);
    public static final Block MAGMA_BLOCK = register("magma_block", MapColor.NETHER);
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", MapColor.COLOR_BLACK);
    public static final Block BARRIER = register("barrier", MapColor.NONE);
    public static final Block CAVE_AIR = register("cave_air", MapColor.NONE);
    public static final Block VOID_AIR = register("void_air", MapColor.NONE);

    private static Block register(String id, MapColor mapColor)
    {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(id), new Block(mapColor));
    }
}
