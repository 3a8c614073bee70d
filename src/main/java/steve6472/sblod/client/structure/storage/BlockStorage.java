/*
 * Stores a box of block values as a flat array in one of three widths and saves it to, or restores
 * it from, an NBT compound. convertFromInt picks the narrowest width the palette size allows.
 * store writes the array together with a type tag, and load reads that tag back to choose which
 * record rebuilds the array. None of the store methods saves the size, so the caller must pass the
 * same dimensions to load.
 */
package steve6472.sblod.client.structure.storage;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;

public interface BlockStorage
{
    String BLOCKS = "blocks";
    String TYPE = "storage_type";
    String INT_TYPE = "int";
    String SHORT_TYPE = "short";
    String BYTE_TYPE = "byte";

    /**
     * Flattens coordinates with x varying fastest, then y, then z; for size 4x3x2, (1,2,1) gives
     * (1*3+2)*4+1 = 21. Coordinates are not range-checked here.
     */
    default int index(int x, int y, int z)
    {
        return (z * size().getY() + y) * size().getX() + x;
    }

    Vec3i size();
    int getBlock(int x, int y, int z);
    void store(CompoundTag data);

    /**
     * The type tag written by store selects the reader; a missing tag throws RuntimeException and
     * an unknown one throws IllegalStateException.
     */
    static BlockStorage load(CompoundTag data, Vec3i size)
    {
        Optional<String> string = data.getString(TYPE);
        if (string.isEmpty())
        {
            throw new RuntimeException("No type found!");
        }
        String type = string.get();
        return switch (type)
        {
            case INT_TYPE -> IntStorage.load(data, size);
            case SHORT_TYPE -> ShortStorage.load(data, size);
            case BYTE_TYPE -> ByteStorage.load(data, size);
            default -> throw new IllegalStateException("Unexpected value: " + type);
        };
    }

    /**
     * Values are cast without range checks, so the width is chosen from the palette size: with
     * fewer than 127 entries, values below that size fit a signed byte, and with fewer than 32767
     * they fit a signed short.
     */
    static BlockStorage convertFromInt(int[] blocks, List<Block> blockPalette, Vec3i size)
    {
        if (blockPalette.size() < 127)
        {
            byte[] newBlocks = new byte[blocks.length];
            for (int i = 0; i < blocks.length; i++)
            {
                newBlocks[i] = (byte) blocks[i];
            }
            return new ByteStorage(newBlocks, size);
        } else if (blockPalette.size() < 32767)
        {
            short[] newBlocks = new short[blocks.length];
            for (int i = 0; i < blocks.length; i++)
            {
                newBlocks[i] = (short) blocks[i];
            }
            return new ShortStorage(newBlocks, size);
        } else
        {
            // The same int array is kept rather than copied, so later writes to it show through
            // this storage.
            return new IntStorage(blocks, size);
        }
    }
}
