// Stand-in for Sodium's RenderSection: a chunk section.
package net.caffeinemc.mods.sodium.client.render.chunk;

public record RenderSection(int chunkX, int chunkZ)
{
    public int getChunkX()
    {
        return chunkX;
    }

    public int getChunkZ()
    {
        return chunkZ;
    }
}
