// Stand-in for Sodium's RenderSectionManager: a frame's render lists, one a region.
package net.caffeinemc.mods.sodium.client.render.chunk;

import java.util.LinkedHashMap;
import java.util.List;

import net.caffeinemc.mods.sodium.client.render.chunk.lists.ChunkRenderList;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegionManager;
import net.minecraft.world.level.ChunkPos;

public class RenderSectionManager
{
    private final RenderRegionManager regions = new RenderRegionManager();
    private List<ChunkRenderList> renderLists = List.of();

    // The columns of the square of the radius around the center; a flat world: one section each has terrain.
    public void update(ChunkPos center, int radius)
    {
        var lists = new LinkedHashMap<RenderRegion, ChunkRenderList>();
        for (int x = center.x() - radius; x <= center.x() + radius; x++)
        {
            for (int z = center.z() - radius; z <= center.z() + radius; z++)
            {
                RenderRegion region = regions.get(x >> 3, z >> 3);
                lists.computeIfAbsent(region, ChunkRenderList::new).add(region.add(new RenderSection(x, z)));
            }
        }
        renderLists = List.copyOf(lists.values());
    }

    public List<ChunkRenderList> getRenderLists()
    {
        return renderLists;
    }
}
