/*
 * Holds one Model per chunk position and closes them all together, releasing each model's vertex
 * buffer.
 */
package steve6472.sblod.client.model;

import java.util.Map;

import net.minecraft.world.level.ChunkPos;

public class ChunkedModel
{
    public Map<ChunkPos, Model> models;

    public ChunkedModel(Map<ChunkPos, Model> models)
    {
        this.models = models;
    }

    public void close()
    {
        models.values().forEach(Model::close);
    }
}
