/*
 * Holds block values as one signed byte per cell and saves them as an NBT byte array next to the
 * byte type tag that BlockStorage.load dispatches on.
 */
package steve6472.sblod.client.structure.storage;

import java.util.Arrays;

import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;

import org.jspecify.annotations.NonNull;

record ByteStorage(byte[] blocks, Vec3i size) implements BlockStorage
{
    @Override
    public int getBlock(int x, int y, int z)
    {
        // The byte is sign-extended, so a stored 0xFF reads back as -1.
        return blocks[index(x, y, z)];
    }

    @Override
    public void store(CompoundTag data)
    {
        data.putByteArray(BLOCKS, blocks);
        data.putString(BlockStorage.TYPE, BlockStorage.BYTE_TYPE);
    }

    static ByteStorage load(CompoundTag data, Vec3i size)
    {
        // Without a stored array the result is empty but keeps the given size, so any getBlock on
        // it throws ArrayIndexOutOfBoundsException.
        byte[] blocks = data.getByteArray(BLOCKS).orElse(new byte[0]);

        return new ByteStorage(blocks, size);
    }

    @Override
    public @NonNull String toString()
    {
        return "ByteStorage{" +
            "blocks=" + Arrays.toString(blocks) +
            ", size=" + size +
            '}';
    }
}
