// Stand-in for Sodium's RenderRegionManager: the regions, kept once made, and the pool of their ids.
package net.caffeinemc.mods.sodium.client.render.chunk.region;

import java.util.HashMap;
import java.util.Map;

import net.caffeinemc.mods.sodium.client.render.chunk.IntPool;

public class RenderRegionManager
{
    private final IntPool freeIds = new IntPool();
    private final Map<Long, RenderRegion> regions = new HashMap<>();

    public RenderRegion get(int x, int z)
    {
        return regions.computeIfAbsent((long) x << 32 | z & 0xFFFFFFFFL, _ -> new RenderRegion());
    }
}
