// Stand-in for Minecraft's ChunkSectionsToRender: the terrain a frame draws.
package net.minecraft.client.renderer.chunk;

public record ChunkSectionsToRender()
{
}
