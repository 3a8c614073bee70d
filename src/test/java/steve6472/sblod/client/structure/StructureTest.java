/*
 * Tests the island structure pipeline on one started game: converting a vanilla structure NBT file
 * to the compact island format, writing and loading islands, the block storage kinds, LOD
 * reduction, and mesh building. Block ids index PALETTE, and the helpers build NBT lists, two-key
 * compounds and islands from flat id arrays. The mesh checks read the vertex buffer as 16-byte
 * vertices: three position floats, then four colour bytes in R, G, B, A order.
 */
package steve6472.sblod.client.structure;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.MapColor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import steve6472.sblod.Game;
import steve6472.sblod.client.config.SbLodConfig;
import steve6472.sblod.client.model.IslandFiles;
import steve6472.sblod.client.model.ModelLoader;
import steve6472.sblod.client.structure.convert.Converter;
import steve6472.sblod.client.structure.storage.BlockStorage;

class StructureTest
{
    /**
     * The list position is the block id: air 0, stone 1, grass block 2.
     */
    private static final List<Block> PALETTE = List.of(Blocks.AIR, Blocks.STONE, Blocks.GRASS_BLOCK);

    @BeforeAll
    static void start() throws Exception
    {
        Game.start(null, false);
    }

    private static ListTag list(Tag... tags)
    {
        ListTag list = new ListTag();
        list.addAll(List.of(tags));
        return list;
    }

    /**
     * Builds a compound of exactly two entries, the shape of palette entries (Name, Properties),
     * block entries (pos, state) and entity entries (pos, nbt).
     */
    private static CompoundTag compound(String key, Tag value, String key2, Tag value2)
    {
        CompoundTag tag = new CompoundTag();
        tag.put(key, value);
        tag.put(key2, value2);
        return tag;
    }

    private static ListTag pos(int x, int y, int z)
    {
        return list(new IntTag(x), new IntTag(y), new IntTag(z));
    }

    /**
     * Builds a hub island from flat ids over PALETTE. The tests that use it either vary one axis
     * only or count ids per LOD cell, so the layout order of the array does not change their
     * results.
     */
    static Structure structure(int sizeX, int sizeY, int sizeZ, int... blocks)
    {
        Vec3i size = new Vec3i(sizeX, sizeY, sizeZ);
        return new Structure("hub", size, BlockStorage.convertFromInt(blocks, PALETTE, size), PALETTE);
    }

    @Test
    void converterMakesTheCompactIslandFromAVanillaStructureFile() throws Exception
    {
        CompoundTag vanilla = new CompoundTag();
        vanilla.putInt("DataVersion", 4440);
        vanilla.put("size", pos(2, 2, 1));
        CompoundTag properties = new CompoundTag();
        properties.putString("axis", "y");
        // Stone is listed twice, once with an axis property, and barrier is included. The
        // converted palette must still come out as just air, stone and grass block.
        vanilla.put("palette", list(compound("Name", StringTag.valueOf("minecraft:air"), "Properties", new CompoundTag()),
            compound("Name", StringTag.valueOf("minecraft:stone"), "Properties", new CompoundTag()),
            compound("Name", StringTag.valueOf("minecraft:stone"), "Properties", properties),
            compound("Name", StringTag.valueOf("minecraft:barrier"), "Properties", new CompoundTag()),
            compound("Name", StringTag.valueOf("minecraft:grass_block"), "Properties", new CompoundTag())));
        vanilla.put("blocks", list(compound("pos", pos(0, 0, 0), "state", new IntTag(1)), compound("pos", pos(1, 0, 0), "state", new IntTag(2)),
            compound("pos", pos(0, 1, 0), "state", new IntTag(3)), compound("pos", pos(1, 1, 0), "state", new IntTag(4))));
        vanilla.put("entities", list(compound("pos", list(new DoubleTag(0.5), new DoubleTag(1), new DoubleTag(0.5)), "nbt", new CompoundTag())));
        // The project root is the parent of the game dir.
        Path source = Path.of("../island_structures/hub.nbt");
        Files.createDirectories(source.getParent());
        NbtIo.writeCompressed(vanilla, source);

        // convert takes no arguments and works on fixed folders, reading ../island_structures and
        // writing ../src/client/resources/islands, as the two paths here show.
        Converter.convert();

        File converted = new File("../src/client/resources/islands/hub.nbt");
        Structure island = Structure.load("hub", NbtIo.readCompressed(Files.newInputStream(converted.toPath()), NbtAccounter.unlimitedHeap()));
        assertEquals(PALETTE, island.palette());
        // Trace: state 1 (stone) stays stone, id 1. State 2 (stone with axis) also becomes id 1,
        // so properties are dropped and equal blocks merge. State 3 (barrier) becomes air, id 0.
        // State 4 (grass block) is id 2.
        assertEquals(List.of(1, 1, 0, 2), List.of(island.getBlock(0, 0, 0), island.getBlock(1, 0, 0), island.getBlock(0, 1, 0), island.getBlock(1, 1, 0)));
    }

    @Test
    void writtenIslandLoadsBackWithBlocksOutsideTheDefaultNamespace() throws Exception
    {
        // A block registered outside the minecraft namespace checks that the written palette keeps
        // full ids and that load resolves them to the same registered block.
        List<Block> palette = List.of(Blocks.AIR, BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("sblod_test", "rock"), new Block(MapColor.STONE)));
        Vec3i size = new Vec3i(1, 1, 1);
        Path file = Files.createTempFile("island", ".nbt");
        new Structure("hub", size, BlockStorage.convertFromInt(new int[]{1}, palette, size), palette).write(file.toFile());
        assertEquals(palette, Structure.load("hub", NbtIo.readCompressed(Files.newInputStream(file), NbtAccounter.unlimitedHeap())).palette());
    }

    @Test
    void lodCellsTakeTheDominantBlockAndTiesTheLowerId()
    {
        // Level 1 turns the 2x2x2 island into one cell. Ids 1,1,2,2,2,0,0,0 count stone 2, grass 3
        // and air 3, and grass wins, so air does not take the cell. In the tie case,
        // 2,2,1,1,0,0,0,0 count grass 2 and stone 2 against air 4, and stone, the lower id, wins.
        assertEquals(2, structure(2, 2, 2, 1, 1, 2, 2, 2, 0, 0, 0).makeLod(1).getBlock(0, 0, 0));
        Structure tie = structure(2, 2, 2, 2, 2, 1, 1, 0, 0, 0, 0).makeLod(1);
        // Level 1 halves each side, from 2 to 1.
        assertEquals(new Vec3i(1, 1, 1), tie.size());
        assertEquals(1, tie.getBlock(0, 0, 0));
    }

    @Test
    void everyStorageKindSurvivesStoreAndLoad()
    {
        Vec3i size = new Vec3i(5, 1, 1);
        // Each palette size is stored into a tag and loaded back; the storage class must match and
        // every id must survive.
        for (int paletteSize : new int[]{3, 200, 40000})
        {
            // Ids include 0 and the largest id, paletteSize - 1, so each storage has to hold the
            // ends of its range.
            int[] blocks = {0, paletteSize - 1, 7, paletteSize / 2, 1};
            BlockStorage storage = BlockStorage.convertFromInt(blocks, java.util.Collections.nCopies(paletteSize, Blocks.STONE), size);
            CompoundTag tag = new CompoundTag();
            storage.store(tag);
            BlockStorage loaded = BlockStorage.load(tag, size);
            assertEquals(storage.getClass(), loaded.getClass());
            assertEquals(IntStream.of(blocks).boxed().toList(), IntStream.range(0, 5).map(x -> loaded.getBlock(x, 0, 0)).boxed().toList());
        }
    }

    private static int color(ByteBuffer vertices, int vertex)
    {
        // Bytes 0 to 11 of a vertex are its x, y, z floats, and the colour follows at 12. The
        // colour bytes are repacked from R, G, B, A order into an ARGB int.
        int at = vertex * 16 + 12;
        return (vertices.get(at + 3) & 0xFF) << 24 | (vertices.get(at) & 0xFF) << 16 | (vertices.get(at + 1) & 0xFF) << 8 | vertices.get(at + 2) & 0xFF;
    }

    @Test
    void meshHasFacesOnlyTowardAirColouredByTheMapColourRulesAndDimmedByFace()
    {
        // Grass then stone along x: the shared faces are hidden, so 5 faces each.
        ByteBuffer vertices = ModelLoader.buildMesh(IslandFiles.HUB, structure(2, 1, 1, 2, 1), 0).meshData().vertexBuffer();
        // 10 faces × 4 vertices × 16 bytes = 640 bytes.
        assertEquals(10 * 4 * 16, vertices.remaining());

        // Faces in order -z, +z, -x, (+x hidden), -y, +y for the grass block, tinted with the hub's foliage.
        assertEquals(0xFF000000 | (int) (0x59 * 0.8) << 16 | (int) (0x74 * 0.8) << 8 | (int) (0x36 * 0.8), color(vertices, 0));
        assertEquals(0xFF000000 | (int) (0x59 * 0.6) << 16 | (int) (0x74 * 0.6) << 8 | (int) (0x36 * 0.6), color(vertices, 8));
        // Vertex 16 starts the grass block's +y face, the fifth, undimmed. Stone's faces start at
        // vertex 20 as -z, +z, +x, -y, +y, so vertex 36 is stone's top, in plain MapColor.STONE.
        assertEquals(0xFF597436, color(vertices, 16));
        assertEquals(0xFF000000 | MapColor.STONE.col, color(vertices, 20 + 16));
        // The top face lies at y 1.
        assertEquals(1f, vertices.getFloat(16 * 16 + 4));
    }

    @Test
    void chunkMeshesAreKeyedByWorldChunkWithoutEmptyChunks()
    {
        // buildChunkMesh places the island by its position in SbLodConfig, so an x of 10 shifts
        // every block before it is sorted into 16-wide chunks. The x stays 10 for later tests.
        SbLodConfig.POSITIONS.get("hub").setX(10);
        int[] blocks = new int[40];
        blocks[0] = 1;
        blocks[39] = 1;
        ModelLoader.ChunkedResult result = ModelLoader.buildChunkMesh(IslandFiles.HUB, structure(40, 1, 1, blocks));
        // Local x 0 and 39 are world x 10 and 49: chunks 0 and 3; chunks 1 and 2 hold only air.
        assertEquals(java.util.Set.of(ChunkPos.pack(0, 0), ChunkPos.pack(3, 0)), result.data().keySet());
    }
}
