package steve6472.sblod.client;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import steve6472.sblod.Game;
import steve6472.sblod.client.structure.Structure;
import steve6472.sblod.client.structure.storage.BlockStorage;

/**
 * Frames of the stand-in game in its own class loader, with LevelRenderMixin woven in.
 */
class LodRenderTest
{
    private static ClassLoader game;

    @BeforeAll
    static void start() throws Exception
    {
        // A whole island (hub) and a chunked one five chunks wide (farming_1_barn), on the class path.
        island("hub", 4, 1);
        island("farming_1_barn", 80, 1);
        game = Game.start("""
            {"world_positions": {"hub": {"x": 100, "y": 60, "z": 0}, "farming_1_barn": {"x": 160, "y": 60, "z": 0}},
             "location_lods": {"hub": {"enabled": true, "lods": {"hub": {"enabled": true}, "farming_1_barn": {"chunk": true, "enabled": true}}}}}
            """, true);
        Game.run("join", "tp 8 64 0 -90 0");
    }

    @AfterAll
    static void removeIslands() throws Exception
    {
        Files.delete(Game.classPath("islands/hub.nbt"));
        Files.delete(Game.classPath("islands/farming_1_barn.nbt"));
    }

    private static void island(String id, int sizeX, int sizeZ) throws Exception
    {
        List<Block> palette = List.of(Blocks.AIR, Blocks.STONE);
        int[] blocks = new int[sizeX * sizeZ];
        java.util.Arrays.fill(blocks, 1);
        Vec3i size = new Vec3i(sizeX, 1, sizeZ);
        new Structure(id, size, BlockStorage.convertFromInt(blocks, palette, size), palette).write(Game.classPath("islands/" + id + ".nbt").toFile());
    }

    private static void set(String field, boolean value) throws Exception
    {
        game.loadClass("steve6472.sblod.client.config.SbLodConfig").getField(field).setBoolean(null, value);
    }

    /**
     * Frames until the models are built, as the meshes are made off thread.
     */
    private static String frame(int chunkModels) throws Exception
    {
        String out = "";
        for (int i = 0; i < 200 && !(out.contains("Island mesh") && count(out) >= chunkModels); i++)
        {
            out = Game.run("frame");
            Thread.sleep(20);
        }
        return out;
    }

    private static long count(String out)
    {
        return out.lines().filter(line -> line.contains("Chunk mesh vertex buffer")).count();
    }

    @Test
    void locationPacketThenFrameDrawsTheEnabledIslandsAtTheirOffsets() throws Exception
    {
        Game.run("location garden");
        assertFalse(Game.run("frame").contains("[DRAW]"));

        Game.run("location hub");
        String out = frame(2);
        // 4x1x1 stone: 2 end faces and 4 long ones of 4 quads each, 18 quads of 4 vertices of 16 bytes.
        assertTrue(out.contains("[DRAW] skyblock_lod islands: Island mesh vertex buffer 1152 bytes at (92.0, -4.0, 0.0)"), out);
        // A middle chunk of the 80x1x1 row: 16 blocks of 4 long faces.
        assertTrue(out.contains("Chunk mesh vertex buffer 4096 bytes at (152.0, -4.0, 0.0)"), out);
    }

    @Test
    void chunkedIslandsSkipNearAndSodiumDrawnChunksUnlessOverridden() throws Exception
    {
        Game.run("location hub");
        // Sodium draws chunks 10 to 12 of the island's 10 to 14 (view distance 12).
        assertEquals(2, count(frame(2)));
        set("overrideChunkRender", true);
        assertEquals(5, count(frame(5)));
        // At chunk 6, chunks 0 to 12 are within the near exclusion zone (6 chunks each way).
        Game.run("tp 104 64 0 -90 0");
        assertEquals(2, count(Game.run("frame")));
        Game.run("tp 8 64 0 -90 0");
        set("overrideChunkRender", false);
    }

    @Test
    void frameFillsForbiddenChunksWithSodiumsColumns() throws Exception
    {
        Game.run("frame");
        Set<String> forbidden = ((List<?>) game.loadClass("steve6472.sblod.client.SkyblockLodClient").getField("forbiddenChunks").get(null))
            .stream().map(Object::toString).collect(Collectors.toSet());
        assertEquals(25 * 25, forbidden.size());
        assertTrue(forbidden.contains("ChunkPos[x=12, z=-12]") && forbidden.contains("ChunkPos[x=-12, z=0]"));
        assertFalse(forbidden.contains("ChunkPos[x=13, z=0]"));
    }
}
