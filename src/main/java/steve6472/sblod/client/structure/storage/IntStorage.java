/*
 * Holds block values as one int per cell, the widest of the three layouts, and saves them
 * unchanged as an NBT int array tagged with the int storage type.
 */
package steve6472.sblod.client.structure.storage;

import java.util.Arrays;

import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;

import org.jspecify.annotations.NonNull;

record IntStorage(int[] blocks, Vec3i size) implements BlockStorage
{
    @Override
    public int getBlock(int x, int y, int z)
    {
        // Returns the int exactly as stored, with no sign or width conversion, unlike the byte and
        // short layouts.
        return blocks[index(x, y, z)];
    }

    @Override
    public void store(CompoundTag data)
    {
        data.putIntArray(BLOCKS, blocks);
        data.putString(BlockStorage.TYPE, BlockStorage.INT_TYPE);
    }

    static IntStorage load(CompoundTag data, Vec3i size)
    {
        // Without a stored array the result is empty but keeps the given size, so any block lookup
        // throws ArrayIndexOutOfBoundsException.
        int[] blocks = data.getIntArray(BLOCKS).orElse(new int[0]);

        return new IntStorage(blocks, size);
    }

    @Override
    public @NonNull String toString()
    {
        return "IntStorage{" +
            "blocks=" + Arrays.toString(blocks) +
            ", size=" + size +
            '}';
    }
}
