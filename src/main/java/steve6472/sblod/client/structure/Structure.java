/*
 * Holds one island as a size, a block store of integer ids and a palette of blocks that those ids
 * index, with id 0 meaning air. Cells are laid out x fastest, then y, then z, and the LOD builder
 * and the converter use the same index formula. makeLod shrinks a structure by sampling cubes and
 * keeping each cube's most common non-air block. load and write share the NBT keys size and
 * palette, and BlockStorage handles the block data itself.
 */
package steve6472.sblod.client.structure;

import it.unimi.dsi.fastutil.ints.Int2IntArrayMap;
import it.unimi.dsi.fastutil.ints.Int2IntMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

import steve6472.sblod.SkyblockLod;
import steve6472.sblod.client.structure.storage.BlockStorage;

public record Structure(String id, Vec3i size, BlockStorage blocks, List<Block> palette)
{
    /**
     * Id 0 is also the default value of a fresh int array, so any cell that is never assigned
     * reads as air.
     */
    public static final int AIR_ID = 0;

    /**
     * Flattens a position into x + y*sizeX + z*sizeX*sizeY, with no bounds check; for a size of
     * 4x3x2, the position (1,2,1) maps to 1 + 8 + 12 = 21.
     */
    public static int index(int x, int y, int z, Vec3i size)
    {
        return z * size.getY() * size.getX()
            + y * size.getX()
            + x;
    }

    public int getBlock(int x, int y, int z)
    {
        if (x >= 0 && y >= 0 && z >= 0 && x < size.getX() && y < size.getY() && z < size.getZ())
            return blocks.getBlock(x, y, z);
        // Positions outside the bounds read as AIR_ID.
        return AIR_ID;
    }

    /**
     * Out-of-bounds positions count as air, which matches getBlock.
     */
    public boolean isAir(int x, int y, int z)
    {
        if (x >= 0 && y >= 0 && z >= 0 && x < size.getX() && y < size.getY() && z < size.getZ())
        {
            return blocks.getBlock(x, y, z) == AIR_ID;
        }
        return true;
    }

    /**
     * Level 0 returns a structure under a new id that shares this one's storage and palette
     * unchanged.
     */
    public Structure makeLod(int lod)
    {
        if (lod == 0)
        {
            return new Structure(id + "_lod_" + lod, size, blocks, palette);
        }

        // Each LOD cell covers a cube of lod+1 blocks per side. Sizes round up so that partial
        // cubes at the far edges still get a cell: a width of 10 at lod 2 gives scale 3 and
        // ceil(10/3) = 4.
        int scale = lod + 1;
        Vec3i newSize = new Vec3i(
            (int) Math.ceil(size.getX() / (double) scale),
            (int) Math.ceil(size.getY() / (double) scale),
            (int) Math.ceil(size.getZ() / (double) scale)
        );

        int[] newBlocks = new int[newSize.getX() * newSize.getY() * newSize.getZ()];
        for (int z = 0; z < newSize.getZ(); z++)
        {
            for (int y = 0; y < newSize.getY(); y++)
            {
                for (int x = 0; x < newSize.getX(); x++)
                {
                    int blockId = getDominantBlock(x * scale, y * scale, z * scale, scale);
                    newBlocks[Structure.index(x, y, z, newSize)] = blockId;
                }
            }
        }

        return new Structure(id + "_lod_" + lod, newSize, BlockStorage.convertFromInt(newBlocks, palette, newSize), palette);
    }

    /**
     * Counts the non-air ids in the scale-sized cube that starts at the given corner and returns
     * the most common one. It returns AIR_ID when the cube holds only air or lies wholly past the
     * edges.
     */
    private int getDominantBlock(int startX, int startY, int startZ, int scale)
    {
        Int2IntMap blockCounts = new Int2IntArrayMap();

        for (int z = startZ; z < startZ + scale; z++)
        {
            for (int y = startY; y < startY + scale; y++)
            {
                for (int x = startX; x < startX + scale; x++)
                {
                    // Parts of an edge cube that lie beyond the structure are skipped rather than
                    // counted as air.
                    if (x >= size.getX() || y >= size.getY() || z >= size.getZ())
                        continue;

                    int block = getBlock(x, y, z);
                    // Air is never counted, so a cube with one stone block and 26 air blocks still
                    // becomes stone.
                    if (block == AIR_ID)
                        continue;
                    blockCounts.merge(block, 1, Integer::sum);
                }
            }
        }

        int bestBlock = AIR_ID;
        int bestCount = 0;

        for (Int2IntMap.Entry entry : blockCounts.int2IntEntrySet())
        {
            int block = entry.getIntKey();
            int count = entry.getIntValue();

            // Most frequent block wins; ties go to the lower block id
            if (count > bestCount || (count == bestCount && block < bestBlock))
            {
                bestBlock = block;
                bestCount = count;
            }
        }

        return bestBlock;
    }

    /**
     * Rebuilds a structure from NBT in the layout that write produces. The palette is resolved
     * against the block registry, so the ids held in BlockStorage map back to the same blocks.
     */
    @SuppressWarnings("deprecation")
    public static Structure load(String id, CompoundTag nbt)
    {
        // A missing size array throws; its three ints are read as x, y and z.
        int[] size = nbt.getIntArray("size").orElseThrow();
        Vec3i structureSize = new Vec3i(size[0], size[1], size[2]);
        ListTag nbtPalette = nbt.getListOrEmpty("palette");
        BlockStorage blocks = BlockStorage.load(nbt, structureSize);
        List<Block> readPalette = new ArrayList<>(nbtPalette.size());

        for (Tag tag : nbtPalette)
        {
            String name = tag.asString().orElseThrow();
            // Names are parsed from the short form that write stores: no namespace means the
            // default one. An unknown name throws, and palette order is kept because block ids
            // index into it.
            Optional<Holder.Reference<Block>> value = BuiltInRegistries.BLOCK.get(Identifier.parse(name));
            readPalette.add(value.orElseThrow().value());
        }

        return new Structure(id, structureSize, blocks, readPalette);
    }

    /**
     * Writes the size and the palette under the keys that load reads, lets BlockStorage add the
     * block data, then saves the tag as compressed NBT. Palette order is kept so that stored ids
     * still match their blocks.
     */
    @SuppressWarnings("deprecation")
    public void write(File destination)
    {
        CompoundTag mainTag = new CompoundTag();
        mainTag.putIntArray("size", new int[] { size().getX(), size().getY(), size().getZ()});
        ListTag palette = new ListTag();

        for (Block block : palette())
        {
            palette.add(StringTag.valueOf(BuiltInRegistries.BLOCK.getKey(block).toShortString()));
        }

        mainTag.put("palette", palette);
        blocks().store(mainTag);

        try
        {
            NbtIo.writeCompressed(mainTag, destination.toPath());
        } catch (IOException e)
        {
            SkyblockLod.LOGGER.error("Failed to convert structure");
            // The failure is logged and rethrown unchecked, so a failed write stops the caller.
            throw new RuntimeException(e);
        }
    }
}
