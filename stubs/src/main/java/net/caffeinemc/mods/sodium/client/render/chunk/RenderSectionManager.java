// Stand-in for Sodium's RenderSectionManager: a frame's render lists, one a region.
package net.caffeinemc.mods.sodium.client.render.chunk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.caffeinemc.mods.sodium.client.render.chunk.lists.ChunkRenderList;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegionManager;
import net.minecraft.world.level.ChunkPos;

public class RenderSectionManager
{
    private final RenderRegionManager regions = new RenderRegionManager();
    private List<ChunkRenderList> renderLists = List.of();

    /**
     * Lists the columns of the square of the radius around the center; a flat world, so one
     * section each has terrain.
     */
    public void update(ChunkPos center, int radius)
    {
        Map<RenderRegion, ChunkRenderList> lists = new LinkedHashMap<>();
        for (int x = center.x() - radius; x <= center.x() + radius; x++)
        {
            for (int z = center.z() - radius; z <= center.z() + radius; z++)
            {
                RenderRegion region = regions.get(x >> 3, z >> 3);
                lists.computeIfAbsent(region, ChunkRenderList::new).add(region.add(new RenderSection(x, z)));
            }
        }
        renderLists = new ArrayList<>(lists.values());
    }

    public List<ChunkRenderList> getRenderLists()
    {
        return renderLists;
    }
}
