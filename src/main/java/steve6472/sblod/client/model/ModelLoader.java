/*
 * Turns a block structure into cube meshes with one colour per vertex, and caches the GPU models
 * made from them. buildMesh makes one mesh for the whole structure with cubes scaled by the LOD
 * level. buildChunkMesh makes one mesh per world chunk column, using the island's configured
 * position. Both return CPU-side MeshData together with the ByteBufferBuilder behind it, and other
 * code stores Futures of these results in the public result maps. getLodModel and getChunkModel
 * poll those futures, upload each finished mesh into a vertex buffer, close the CPU buffers, and
 * cache the Model so later calls skip the upload.
 */
package steve6472.sblod.client.model;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.ints.Int2IntArrayMap;
import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.longs.Long2BooleanArrayMap;
import it.unimi.dsi.fastutil.longs.Long2BooleanMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectArrayMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Future;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.material.MapColor;

import steve6472.sblod.SkyblockLod;
import steve6472.sblod.client.config.SbLodConfig;
import steve6472.sblod.client.map.IslandPosition;
import steve6472.sblod.client.structure.Structure;
import steve6472.sblod.client.util.ColorUtil;

public class ModelLoader
{
    /**
     * Finished per-LOD models, keyed by the id from FileSettings.nameWithLod; an entry here takes
     * over from its future in ISLAND_RESULTS.
     */
    private static final Map<String, Model> ISLAND_LODS = new HashMap<>();
    /**
     * Finished chunked models, keyed by FileSettings.id().
     */
    private static final Map<String, ChunkedModel> ISLAND_CHUNKS = new HashMap<>();

    /**
     * Pending mesh builds filled by callers; each entry is removed once its result has been
     * uploaded.
     */
    public static final Map<String, Future<Result>> ISLAND_RESULTS = new HashMap<>();
    public static final Map<String, Future<ChunkedResult>> CHUNK_RESULTS = new HashMap<>();

    /**
     * Returns the cached model, or uploads the finished build and caches it, or returns empty
     * while the build is still running. If no model is cached, a future must already be registered
     * under the same id, because the lookup result is used without a null check.
     */
    public static Optional<Model> getLodModel(FileSettings file, int lod)
    {
        String lodId = file.nameWithLod(lod);

        Model model = ISLAND_LODS.get(lodId);

        if (model != null)
            return Optional.of(model);

        Future<Result> resultFuture = ISLAND_RESULTS.get(lodId);

        if (resultFuture.isDone())
        {
            long start = System.nanoTime();

            // The future is removed before its result is used, so a finished result is uploaded
            // only once; later calls hit the ISLAND_LODS cache instead.
            ISLAND_RESULTS.remove(lodId);

            Result result = resultFuture.resultNow();

            MeshData meshData = result.meshData();
            // The vertex bytes go into the GPU buffer when it is created, which is why the mesh
            // and its byte builder can be closed right after.
            GpuBuffer vertexBuffer = RenderSystem.getDevice().createBuffer(() -> "Island mesh vertex buffer", GpuBuffer.USAGE_VERTEX, meshData.vertexBuffer());

            result.meshData().close();
            result.byteBufferBuilder().close();

            model = new Model(vertexBuffer, result.boundingBox());

            ISLAND_LODS.put(lodId, model);

            // The elapsed time covers only the upload step, not the background build, whose time
            // is kept in Result.elapsed.
            long elapsed = System.nanoTime() - start;

            if (SbLodConfig.debugLoadingLogs)
                SkyblockLod.LOGGER.info("Created mesh for %s in %.2fs".formatted(lodId, elapsed / 1_000_000_000f));

            return Optional.of(model);
        }
        else
        {
            return Optional.empty();
        }
    }

    /**
     * Works like getLodModel, but uploads one vertex buffer per chunk column and has the same
     * precondition on CHUNK_RESULTS.
     */
    public static Optional<ChunkedModel> getChunkModel(FileSettings file)
    {
        ChunkedModel chunkedModel = ISLAND_CHUNKS.get(file.id());

        if (chunkedModel != null)
            return Optional.of(chunkedModel);

        Future<ChunkedResult> resultFuture = CHUNK_RESULTS.get(file.id());

        if (resultFuture.isDone())
        {
            long start = System.nanoTime();

            CHUNK_RESULTS.remove(file.id());

            ChunkedResult result = resultFuture.resultNow();

            Map<ChunkPos, Model> chunks = new HashMap<>();

            // Each key is a packed ChunkPos long and is unpacked so the model map can use ChunkPos
            // keys; every entry's mesh and builder are closed after upload.
            result.data.forEach((pos, entry) -> {
                MeshData meshData = entry.meshData();
                GpuBuffer vertexBuffer = RenderSystem.getDevice().createBuffer(() -> "Chunk mesh vertex buffer", GpuBuffer.USAGE_VERTEX, meshData.vertexBuffer());
                Model model = new Model(vertexBuffer, entry.boundingBox());

                chunks.put(ChunkPos.unpack(pos), model);

                meshData.close();
                entry.builder().close();
            });

            chunkedModel = new ChunkedModel(chunks);

            ISLAND_CHUNKS.put(file.id(), chunkedModel);

            long elapsed = System.nanoTime() - start;

            if (SbLodConfig.debugLoadingLogs)
                SkyblockLod.LOGGER.info("Created chunk mesh for %s in %.2fs".formatted(file.id(), elapsed / 1_000_000_000f));

            return Optional.of(chunkedModel);
        } else
        {
            return Optional.empty();
        }
    }

    public static void close()
    {
        ISLAND_LODS.values().forEach(Model::close);
        ISLAND_CHUNKS.values().forEach(ChunkedModel::close);
    }

    /**
     * The order of checks matters: cactus is tested before the PLANT test, so it keeps the plain
     * PLANT colour instead of the configured foliage tint. The fixed colours are RGB with no alpha
     * byte; the caller adds the alpha.
     */
    private static int color(Block block, FileSettings settings)
    {
        MapColor mapColor = block.defaultMapColor();

        if (block == Blocks.CACTUS)
        {
            return MapColor.PLANT.col;
        }

        if (mapColor == MapColor.GRASS || mapColor == MapColor.PLANT)
            return settings.foliageColor();

        if (mapColor == MapColor.WATER)
            return settings.waterColor();

        if (block == Blocks.MYCELIUM)
            return 0x5A5062;

        if (block == Blocks.NETHERRACK)
            return 0x4C1E23;

        if (block == Blocks.MAGMA_BLOCK)
            return 0x904020;

        if (block == Blocks.CRYING_OBSIDIAN)
            return 0x230A42;

        return mapColor.col;
    }

    /**
     * Returns how many vertices were written: 0 for air, otherwise a multiple of 4 from 0 to 24,
     * depending on how many faces touch air. Colours are cached per palette index, so each block
     * type is coloured and given full alpha once per build.
     */
    private static int addVerticies(BufferBuilder bufferBuilder, int x, int y, int z, int scale, Structure structure, FileSettings settings, Int2IntMap colors)
    {
        int blockIndex = structure.getBlock(x, y, z);

        if (blockIndex == Structure.AIR_ID)
            return 0;

        Block block = structure.palette().get(blockIndex);

        int color = colors.computeIfAbsent(blockIndex, i -> ColorUtil.setAlpha(color(block, settings), 255));

        return addCube(
            bufferBuilder,
            x, y, z,
            scale,
            color,
            structure
        );
    }

    /**
     * Each voxel becomes a cube scaled by lod + 1, so LOD 0 draws 1-unit cubes and LOD 2 draws
     * 3-unit cubes.
     */
    public static Result buildMesh(FileSettings settings, Structure structure, int lod)
    {
        long start = System.nanoTime();

        // The initial capacity of 128 bytes only sets a starting size; the builder grows as
        // vertices are added.
        ByteBufferBuilder byteBufferBuilder = new ByteBufferBuilder(128);
        BufferBuilder bufferBuilder = new BufferBuilder(byteBufferBuilder, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_COLOR);

        int verticies = 0;

        Int2IntArrayMap colors = new Int2IntArrayMap(structure.palette().size());

        loop:
        for (int z = 0; z < structure.size().getZ(); z++)
        {
            for (int y = 0; y < structure.size().getY(); y++)
            {
                for (int x = 0; x < structure.size().getX(); x++)
                {
                    // Stop before one cube (up to 24 vertices) could overflow the vertex limit
                    if (verticies >= 16777191)
                        break loop;

                    verticies += addVerticies(bufferBuilder, x, y, z, lod + 1, structure, settings, colors);
                }
            }
        }

        long elapsed = System.nanoTime() - start;

        // The box is the structure's size multiplied by the scale; for example, a 10×5×8 structure
        // at LOD 1 spans (0,0,0) to (20,10,16).
        BoundingBox boundingBox = new BoundingBox(0, 0, 0, structure.size().getX() * (lod + 1), structure.size().getY() * (lod + 1), structure.size().getZ() * (lod + 1));

        // buildOrThrow throws if no vertex was added, so a structure made only of air, or one with
        // no exposed faces, fails here.
        return new Result(settings.id() + "_" + lod, bufferBuilder.buildOrThrow(), byteBufferBuilder, boundingBox, lod, elapsed);
    }

    /**
     * Returns null when the island has no configured position, so callers must handle a null
     * result. Cubes are always drawn at scale 1.
     */
    public static ChunkedResult buildChunkMesh(FileSettings settings, Structure structure)
    {
        IslandPosition islandPosition = SbLodConfig.POSITIONS.get(settings.id());

        if (islandPosition == null)
        {
            SkyblockLod.LOGGER.warn("Island position not found for " + settings.id());
            return null;
        }

        long start = System.nanoTime();

        Long2ObjectMap<Pair<ByteBufferBuilder, BufferBuilder>> chunkBuilders = new Long2ObjectArrayMap<>();
        Long2ObjectMap<BoundingBox> boundingBoxes = new Long2ObjectArrayMap<>();
        Long2BooleanMap chunkHasBlocks = new Long2BooleanArrayMap();

        Int2IntArrayMap colors = new Int2IntArrayMap(structure.palette().size());

        for (int z = 0; z < structure.size().getZ(); z++)
        {
            for (int y = 0; y < structure.size().getY(); y++)
            {
                for (int x = 0; x < structure.size().getX(); x++)
                {
                    // The chunk column comes from world coordinates, meaning local position plus
                    // island offset, shifted right by 4. For example, island X -20 with local x 3
                    // gives -17, which is column -2.
                    long chunkPos = ChunkPos.pack(
                        SectionPos.blockToSectionCoord(x + islandPosition.getX()),
                        SectionPos.blockToSectionCoord(z + islandPosition.getZ())
                    );

                    // A builder is created for every column the loop reaches, even if that column
                    // holds only air; the empty ones are dealt with after the loop.
                    Pair<ByteBufferBuilder, BufferBuilder> pair = chunkBuilders.computeIfAbsent(chunkPos, l -> {
                        ByteBufferBuilder byteBufferBuilder = new ByteBufferBuilder(16);
                        BufferBuilder bufferBuilder = new BufferBuilder(byteBufferBuilder, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_COLOR);
                        return Pair.of(byteBufferBuilder, bufferBuilder);
                    });

                    int vertexCount = addVerticies(pair.getSecond(), x, y, z, 1, structure, settings, colors);

                    // Only blocks with at least one exposed face are counted, so blocks that are
                    // fully enclosed neither mark the column as filled nor grow its box.
                    if (vertexCount > 0)
                    {
                        chunkHasBlocks.put(chunkPos, true);

                        // Calculate bounding boxes
                        BoundingBox box = boundingBoxes.get(chunkPos);
                        if (box == null)
                        {
                            boundingBoxes.put(chunkPos, new BoundingBox(x, y, z, x, y, z));
                        } else
                        {
                            boundingBoxes.put(chunkPos, BoundingBox.encapsulating(box, new BoundingBox(x, y, z, x, y, z)));
                        }
                    }
                }
            }
        }

        Long2ObjectMap<ChunkResultEntry> data = new Long2ObjectArrayMap<>();

        chunkBuilders.forEach((key, pair) -> {
            // Every touched chunk column got a builder, even if no block in it produced a face;
            // empty ones are closed rather than built, since buildOrThrow would fail with no
            // vertices.
            if (chunkHasBlocks.getOrDefault(key.longValue(), false))
                data.put(key.longValue(), new ChunkResultEntry(pair.getFirst(), pair.getSecond().buildOrThrow(), boundingBoxes.get(key.longValue())));
            else
                pair.getFirst().close();
        });

        long elapsed = System.nanoTime() - start;

        return new ChunkedResult(settings.id(), data, elapsed);
    }

    /**
     * x2, y2 and z2 are the cube's minimum corner and x1, y1 and z1 its maximum, so with scale 2
     * and x = 3 the cube spans x from 6 to 8. A face is drawn only when the neighbouring cell is
     * air. Side faces are darkened, by 0.8 on the z faces and 0.6 on the x faces, the bottom by
     * 0.5, and the top keeps the full colour.
     */
    private static int addCube(BufferBuilder bufferBuilder, int x, int y, int z, int scale, int color, Structure structure)
    {
        float x2 = x * scale;
        float x1 = x2 + scale;
        float y2 = y * scale;
        float y1 = y2 + scale;
        float z2 = z * scale;
        float z1 = z2 + scale;

        int addedVerticies = 0;

        {
            if (structure.isAir(x, y, z - 1))
            {
                int o = ColorUtil.dim(color, 0.8);

                bufferBuilder.addVertex(x1, y1, z2).setColor(o);
                bufferBuilder.addVertex(x1, y2, z2).setColor(o);
                bufferBuilder.addVertex(x2, y1, z2).setColor(o);
                bufferBuilder.addVertex(x2, y2, z2).setColor(o);
                addedVerticies += 4;
            }
        }

        {
            if (structure.isAir(x, y, z + 1))
            {
                int o = ColorUtil.dim(color, 0.8);

                bufferBuilder.addVertex(x2, y1, z1).setColor(o);
                bufferBuilder.addVertex(x2, y2, z1).setColor(o);
                bufferBuilder.addVertex(x1, y1, z1).setColor(o);
                bufferBuilder.addVertex(x1, y2, z1).setColor(o);
                addedVerticies += 4;
            }
        }

        {
            if (structure.isAir(x - 1, y, z))
            {
                int o = ColorUtil.dim(color, 0.6);

                bufferBuilder.addVertex(x2, y1, z2).setColor(o);
                bufferBuilder.addVertex(x2, y2, z2).setColor(o);
                bufferBuilder.addVertex(x2, y1, z1).setColor(o);
                bufferBuilder.addVertex(x2, y2, z1).setColor(o);
                addedVerticies += 4;
            }
        }

        {
            if (structure.isAir(x + 1, y, z))
            {
                int o = ColorUtil.dim(color, 0.6);

                bufferBuilder.addVertex(x1, y1, z1).setColor(o);
                bufferBuilder.addVertex(x1, y2, z1).setColor(o);
                bufferBuilder.addVertex(x1, y1, z2).setColor(o);
                bufferBuilder.addVertex(x1, y2, z2).setColor(o);
                addedVerticies += 4;
            }
        }

        {
            if (structure.isAir(x, y - 1, z))
            {
                int o = ColorUtil.dim(color, 0.5);

                bufferBuilder.addVertex(x2, y2, z1).setColor(o);
                bufferBuilder.addVertex(x2, y2, z2).setColor(o);
                bufferBuilder.addVertex(x1, y2, z1).setColor(o);
                bufferBuilder.addVertex(x1, y2, z2).setColor(o);
                addedVerticies += 4;
            }
        }

        {
            if (structure.isAir(x, y + 1, z))
            {
                bufferBuilder.addVertex(x2, y1, z2).setColor(color);
                bufferBuilder.addVertex(x2, y1, z1).setColor(color);
                bufferBuilder.addVertex(x1, y1, z2).setColor(color);
                bufferBuilder.addVertex(x1, y1, z1).setColor(color);
                addedVerticies += 4;
            }
        }
        return addedVerticies;
    }

    /**
     * meshData and byteBufferBuilder both stay open until the result is uploaded; getLodModel
     * closes them after uploading.
     */
    public record Result(String name, MeshData meshData, ByteBufferBuilder byteBufferBuilder, BoundingBox boundingBox, int lod, long elapsed) {}
    /**
     * data maps packed ChunkPos longs to entries, and only columns that have at least one face get
     * an entry.
     */
    public record ChunkedResult(String name, Long2ObjectMap<ChunkResultEntry> data, long elapsed) {}
    /**
     * builder is the ByteBufferBuilder behind meshData and must be closed along with it, which
     * getChunkModel does.
     */
    private record ChunkResultEntry(ByteBufferBuilder builder, MeshData meshData, BoundingBox boundingBox) {}
}
