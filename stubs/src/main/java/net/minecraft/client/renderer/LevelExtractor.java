// Stand-in for Minecraft's LevelExtractor: the view distance, in chunks.
package net.minecraft.client.renderer;

public class LevelExtractor
{
    public float viewDistance = 12;

    public float lastViewDistance()
    {
        return viewDistance;
    }
}
