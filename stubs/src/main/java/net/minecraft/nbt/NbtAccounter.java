// Stand-in for Minecraft's NbtAccounter: counts the bytes NbtIo reads and stops past a quota.
package net.minecraft.nbt;

import java.io.IOException;

public final class NbtAccounter
{
    private final long quota;
    private long usage;

    private NbtAccounter(long quota)
    {
        this.quota = quota;
    }

    public static NbtAccounter unlimitedHeap()
    {
        return new NbtAccounter(Long.MAX_VALUE);
    }

    // 100 MiB of tag data, as the game allows.
    public static NbtAccounter defaultQuota()
    {
        return new NbtAccounter(100L << 20);
    }

    void accountBytes(long bytes) throws IOException
    {
        usage += bytes;
        if (usage > quota)
            throw new IOException("NBT data too big: " + usage + " bytes read, at most " + quota + " allowed");
    }
}
