// Stand-in for Sodium's RenderSection: a chunk section.
package net.caffeinemc.mods.sodium.client.render.chunk;

public class RenderSection
{
    private final int chunkX;
    private final int chunkZ;

    public RenderSection(int chunkX, int chunkZ)
    {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public int getChunkX()
    {
        return chunkX;
    }

    public int getChunkZ()
    {
        return chunkZ;
    }
}
