/*
 * Island file settings; nameWithLod(1) on id hub yields hub_lod_1.
 */
package steve6472.sblod.client.model;

public record FileSettings(String id, String friendlyName, int foliageColor, int waterColor, LodSettings lods)
{
    public String nameWithLod(int lod)
    {
        return id + "_lod_" + lod;
    }
}
