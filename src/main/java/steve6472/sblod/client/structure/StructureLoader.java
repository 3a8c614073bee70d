/*
 * Loads each island listed in IslandFiles from the bundled islands/<id>.nbt resource, builds a
 * Structure from it, and starts background mesh building without waiting for it. For every LOD in
 * the island's settings, a task derives the reduced structure and meshes it. One more task meshes
 * the full structure into chunks. The futures are published in ModelLoader's result maps for other
 * code to collect, and with debug logging on, read, parse and mesh times are logged in seconds.
 */
package steve6472.sblod.client.structure;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;

import steve6472.sblod.SkyblockLod;
import steve6472.sblod.client.SkyblockLodClient;
import steve6472.sblod.client.config.SbLodConfig;
import steve6472.sblod.client.model.IslandFiles;
import steve6472.sblod.client.model.ModelLoader;

public class StructureLoader
{
    public static void loadStructures()
    {
        IslandFiles.FILES.forEach((id, settings) ->
        {
            // Load single island
            long start = System.nanoTime();
            CompoundTag fileResult = loadStructureFile(id);
            if (fileResult == null)
            {
                // A missing resource skips only this island, and forEach moves on to the next one.
                return;
            }
            long elapsedIO = System.nanoTime() - start;
            start = System.nanoTime();

            // Load file into structure
            Structure structure = Structure.load(id, fileResult);
            long elapsedLoad = System.nanoTime() - start;
            if (SbLodConfig.debugLoadingLogs)
            {
                SkyblockLod.LOGGER.info("IO Took %.2fs, Load took %.2fs: %s".formatted(elapsedIO / 1_000_000_000f, elapsedLoad / 1_000_000_000f, id));
            }

            // Spawn meshers for all LODs

            for (int lod : settings.lods().lods())
            {
                // Runs on the common fork-join pool. Each task captures this iteration's lod and
                // the same parsed structure instance, which all tasks of the island share.
                CompletableFuture<ModelLoader.Result> future = CompletableFuture.supplyAsync(() ->
                {
                    long startFuture = System.nanoTime();
                    Structure lodStructure = structure.makeLod(lod);
                    ModelLoader.Result data = ModelLoader.buildMesh(settings, lodStructure, lod);
                    long elapsedFuture = System.nanoTime() - startFuture;
                    if (SbLodConfig.debugLoadingLogs)
                    {
                        SkyblockLod.LOGGER.info("Took %.2f to create island for %s".formatted(elapsedFuture / 1_000_000_000f, lodStructure.id()));
                    }
                    return data;
                });
                // Keyed by the LOD-specific name, so each level of one island gets its own entry.
                ModelLoader.ISLAND_RESULTS.put(settings.nameWithLod(lod), future);
            }

            CompletableFuture<ModelLoader.ChunkedResult> future = CompletableFuture.supplyAsync(() ->
            {
                long startFuture = System.nanoTime();
                ModelLoader.ChunkedResult data = ModelLoader.buildChunkMesh(settings, structure);
                long elapsedFuture = System.nanoTime() - startFuture;
                if (SbLodConfig.debugLoadingLogs)
                {
                    SkyblockLod.LOGGER.info("Took %.2f to create chunks for %s".formatted(elapsedFuture / 1_000_000_000f, structure.id()));
                }
                return data;
            });
            // Keyed by the plain island id, unlike the per-LOD entries above.
            ModelLoader.CHUNK_RESULTS.put(settings.id(), future);
        });
    }

    private static CompoundTag loadStructureFile(String island)
    {
        try (var structureStream = SkyblockLodClient.class.getClassLoader().getResourceAsStream("islands/" + island + ".nbt"))
        {
            if (structureStream == null)
            {
                return null;
            }
            // The unlimited accounter places no size limit on the decompressed tag.
            return NbtIo.readCompressed(structureStream, NbtAccounter.unlimitedHeap());
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
