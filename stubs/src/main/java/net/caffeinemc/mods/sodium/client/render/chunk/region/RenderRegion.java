// Stand-in for Sodium's RenderRegion: 8x8 chunk columns, one section each, indexed by a byte.
package net.caffeinemc.mods.sodium.client.render.chunk.region;

import net.caffeinemc.mods.sodium.client.render.chunk.IntPool;
import net.caffeinemc.mods.sodium.client.render.chunk.RenderSection;

public class RenderRegion
{
    private final RenderSection[] sections = new RenderSection[64];
    private int id = -1;

    public int getOrAcquireId(IntPool pool)
    {
        if (id == -1)
            id = pool.create();
        return id;
    }

    public int add(RenderSection section)
    {
        int index = section.getChunkX() & 7 | (section.getChunkZ() & 7) << 3;
        sections[index] = section;
        return index;
    }
}
