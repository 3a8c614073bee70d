/*
 * Holds block values as one short per cell and saves them packed four per long in an NBT long
 * array, together with the unpadded count. load reverses the packing bit for bit, so the short
 * array round-trips, including negative values.
 */
package steve6472.sblod.client.structure.storage;

import java.util.Arrays;

import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;

import org.jspecify.annotations.NonNull;

record ShortStorage(short[] blocks, Vec3i size) implements BlockStorage
{
    /**
     * Needed because the last long may hold padding slots; for example, 5 blocks pack into 2 longs
     * holding 8 slots.
     */
    private static final String BLOCK_COUNT = "block_count";

    @Override
    public int getBlock(int x, int y, int z)
    {
        return blocks[index(x, y, z)];
    }

    @Override
    public void store(CompoundTag data)
    {
        // pack four shorts into each long
        final int packedLength = (blocks.length + 3) / 4;
        // Rounds up so a partial group still gets a long: 5 blocks give (5+3)/4 = 2.
        final long[] packed = new long[packedLength];
        for (int i = 0; i < packedLength; i++)
        {
            final int base = i * 4;
            // Masking with 0xFFFF stops sign extension, so a short -1 becomes 0xFFFF instead of
            // setting all 64 bits, which would overwrite the other slots when ORed; slots past the
            // end are packed as 0.
            long s1 = base < blocks.length ? blocks[base] & 0xFFFFL : 0L;
            long s2 = base + 1 < blocks.length ? blocks[base + 1] & 0xFFFFL : 0L;
            long s3 = base + 2 < blocks.length ? blocks[base + 2] & 0xFFFFL : 0L;
            long s4 = base + 3 < blocks.length ? blocks[base + 3] & 0xFFFFL : 0L;
            // Slot k of a group occupies bits 16k to 16k+15, with the lowest index in the low
            // bits.
            packed[i] = (s1) | (s2 << 16) | (s3 << 32) | (s4 << 48);
        }

        // store original length so we can unpack precisely
        data.putInt(BLOCK_COUNT, blocks.length);
        data.putLongArray(BLOCKS, packed);
        data.putString(BlockStorage.TYPE, BlockStorage.SHORT_TYPE);
    }

    static ShortStorage load(CompoundTag data, Vec3i size)
    {
        long[] packed = data.getLongArray(BLOCKS).orElse(new long[0]);

        if (packed.length == 0)
        {
            // TODO: size is a lie in this case, but should be okay until we asks for a block
            return new ShortStorage(new short[0], Vec3i.ZERO);
        }

        // A missing count reads as 0 and is handled like an empty array.
        int length = data.getIntOr(BLOCK_COUNT, 0);

        if (length == 0)
        {
            // TODO: size is a lie in this case, but should be okay until we asks for a block
            return new ShortStorage(new short[0], Vec3i.ZERO);
        }

        // The stored count, not packed.length*4, sizes the array; if it exceeds the packed slots
        // the extra entries stay 0, and padding slots beyond it are dropped.
        short[] blocks = new short[length];
        for (int i = 0; i < packed.length; i++)
        {
            // The unsigned shift and the cast back to short restore the original signed value; for
            // example, 0xFFFF becomes -1.
            long value = packed[i];
            int base = i * 4;
            if (base < length)
                blocks[base] = (short) (value & 0xFFFFL);
            if (base + 1 < length)
                blocks[base + 1] = (short) ((value >>> 16) & 0xFFFFL);
            if (base + 2 < length)
                blocks[base + 2] = (short) ((value >>> 32) & 0xFFFFL);
            if (base + 3 < length)
                blocks[base + 3] = (short) ((value >>> 48) & 0xFFFFL);
        }

        // Here the given size is used, with no check that it matches the restored length.
        return new ShortStorage(blocks, size);
    }

    @Override
    public @NonNull String toString()
    {
        return "ShortStorage{" +
            "blocks=" + Arrays.toString(blocks) +
            ", size=" + size +
            '}';
    }
}
