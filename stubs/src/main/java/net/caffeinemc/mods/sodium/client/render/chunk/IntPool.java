// Stand-in for Sodium's IntPool: hands out ids in turn.
package net.caffeinemc.mods.sodium.client.render.chunk;

public class IntPool
{
    private int next;

    public int create()
    {
        return next++;
    }
}
