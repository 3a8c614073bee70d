// Stand-in for Minecraft's ChunkPos: a chunk column, packed into a long as x low and z high.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public record ChunkPos(int x, int z)
{
    public static ChunkPos containing(BlockPos pos)
    {
        return new ChunkPos(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
    }

    public static long pack(int x, int z)
    {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public static ChunkPos unpack(long packed)
    {
        return new ChunkPos((int) packed, (int) (packed >>> 32));
    }

    public int distanceSquared(ChunkPos other)
    {
        int dx = x - other.x;
        int dz = z - other.z;
        return dx * dx + dz * dz;
    }
}
