/*
 * Wraps a file's LOD levels. smallestLod returns the first entry, so the array is expected in
 * ascending order, e.g. {0, 1} gives 0; an empty array throws.
 */
package steve6472.sblod.client.model;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

public record LodSettings(int[] lods)
{
    public int smallestLod()
    {
        if (lods.length > 0)
        {
            return lods[0];
        }
        throw new RuntimeException("File has no LOD!");
    }

    public IntList toArrayList()
    {
        IntList list = new IntArrayList();
        for (int lod : lods)
        {
            list.add(lod);
        }
        return list;
    }
}
