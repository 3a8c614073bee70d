/*
 * Mirrors the vanilla structure file layout: a data version, a size, and a list of placed blocks
 * that point into a palette of block states. toStructure collapses this into the mod's Structure.
 * It keeps only block types, drops block state properties, and turns air-like blocks into air. Any
 * position that the block list does not mention also stays air.
 */
package steve6472.sblod.client.structure.convert;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import steve6472.sblod.client.structure.Structure;
import steve6472.sblod.client.structure.storage.BlockStorage;

public record LoadedStructure(int dataVersion, Vec3i size, List<BlockInfo> blocks, List<BlockState> palette)
{
    public static final Codec<LoadedStructure> CODEC = RecordCodecBuilder.create(instance -> instance
        .group
            (
                Codec.INT.fieldOf("DataVersion").forGetter(LoadedStructure::dataVersion),
                Vec3i.CODEC.fieldOf("size").forGetter(LoadedStructure::size),
                BlockInfo.CODEC.listOf().fieldOf("blocks").forGetter(LoadedStructure::blocks),
                BlockState.CODEC.listOf().fieldOf("palette").forGetter(LoadedStructure::palette)
            )
            .apply(instance, LoadedStructure::new)
    );

    /**
     * Blocks treated as empty are barriers, the three air blocks, and any block whose default map
     * colour is NONE.
     */
    private static final Predicate<Block> FORCE_AIR = block ->
        block == Blocks.BARRIER || block == Blocks.AIR || block == Blocks.CAVE_AIR || block == Blocks.VOID_AIR || block.defaultMapColor() == MapColor.NONE;

    public Structure toStructure(String id)
    {
        int[] blocks = new int[size.getX() * size.getY() * size.getZ()];
        Map<Block, Integer> remapMap = new HashMap<>();
        // Air is seeded first so that it owns id 0. Each new kept block then gets the current map
        // size as its id, which gives dense ids in palette order: the palette [stone, air, stone
        // with other properties, dirt] gives air 0, stone 1 and dirt 2.
        remapMap.put(Blocks.AIR, Structure.AIR_ID);

        for (BlockState blockState : palette)
        {
            Block block = blockState.getBlock();
            if (FORCE_AIR.test(block))
                continue;

            remapMap.computeIfAbsent(block, _ -> remapMap.size());
        }

        List<Block> palette = new ArrayList<>(remapMap.size());
        // HashMap iteration order is not id order, so the list is first filled to full length and
        // then each block is set at its own index.
        remapMap.forEach((_, _) -> palette.add(null));
        remapMap.forEach((block, index) -> palette.set(index, block));

        for (BlockInfo block : blocks())
        {
            Vec3i pos = block.pos();
            // palette() here is the record's list of block states, not the local list of blocks
            // above, and block.state() indexes into it.
            BlockState blockState = palette().get(block.state());
            Block blockObj = blockState.getBlock();
            // Forced-air blocks have no entry and fall back to AIR_ID. Positions with no entry in
            // blocks keep the array default of 0 and also read as air.
            blocks[Structure.index(pos.getX(), pos.getY(), pos.getZ(), size)] = remapMap.getOrDefault(blockObj, Structure.AIR_ID);
        }

        return new Structure(id, size, BlockStorage.convertFromInt(blocks, palette, size), palette);
    }
}
