// Stand-in for Sodium's SodiumWorldRenderer: lists the terrain each frame.
package net.caffeinemc.mods.sodium.client.render;

import net.caffeinemc.mods.sodium.client.render.chunk.RenderSectionManager;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class SodiumWorldRenderer
{
    private RenderSectionManager renderSectionManager = new RenderSectionManager();

    // The loaded chunks: those within the view distance of the player's chunk.
    public void setupTerrain()
    {
        Minecraft minecraft = Minecraft.getInstance();
        renderSectionManager.update(ChunkPos.containing(BlockPos.containing(minecraft.player.position())), (int) minecraft.levelExtractor.lastViewDistance());
    }

    public int getVisibleChunkCount()
    {
        return renderSectionManager.getRenderLists().stream().mapToInt(list -> list.getSectionsWithGeometryCount()).sum();
    }
}
