// Stand-in for Sodium's ChunkRenderList: the indices of a region's sections with geometry.
package net.caffeinemc.mods.sodium.client.render.chunk.lists;

import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.util.iterator.ByteIterator;

public class ChunkRenderList
{
    private final RenderRegion region;
    private final byte[] sections = new byte[64];
    private int size;

    public ChunkRenderList(RenderRegion region)
    {
        this.region = region;
    }

    public RenderRegion getRegion()
    {
        return region;
    }

    public void add(int index)
    {
        sections[size++] = (byte) index;
    }

    public int getSectionsWithGeometryCount()
    {
        return size;
    }

    public ByteIterator sectionsWithGeometryIterator(boolean reverse)
    {
        // An empty list gives an iterator with no elements here, where Sodium returns null.
        return new ByteIterator()
        {
            private int next;

            @Override
            public boolean hasNext()
            {
                return next < size;
            }

            @Override
            public int nextByteAsInt()
            {
                return sections[reverse ? size - 1 - next++ : next++] & 0xFF;
            }
        };
    }
}
