/*
 * Checks SbLodConfig's file handling on one started game. Save then load restores positions,
 * location LODs and global options. A file with a near exclusion zone of 100 is logged and applied
 * nowhere, not even its valid position. exportDefaults writes an NBT file that loadDefaults reads
 * back as the default config when it is found on the class path. Tests share the static config and
 * config dir, so values one test sets stay for the others.
 */
package steve6472.sblod.client.config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import steve6472.sblod.Game;
import steve6472.sblod.client.map.LocationalLod;
import steve6472.sblod.client.map.LodEntry;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.IslandFiles;

class SbLodConfigTest
{
    @BeforeAll
    static void start() throws Exception
    {
        Game.start(null, false);
    }

    private static LodEntry hubEntry(SkyblockLocation location)
    {
        return SbLodConfig.LODS.get(location).lods().get(IslandFiles.HUB);
    }

    @Test
    void saveThenLoadGivesBackEverything()
    {
        SbLodConfig.POSITIONS.get("hub").setY(70);
        SbLodConfig.LODS.get(SkyblockLocation.GARDEN).enabled = true;
        hubEntry(SkyblockLocation.GARDEN).lod = 1;
        hubEntry(SkyblockLocation.GARDEN).chunk = true;
        SbLodConfig.nearExclusionZone = 30;
        SbLodConfig.debugLoadingLogs = true;
        SbLodConfig.save();

        // Every saved value is changed here, so load has to restore each one. Garden's
        // LocationalLod is replaced whole, with an empty lods map, so its hub entry must come back
        // from the file too.
        SbLodConfig.POSITIONS.get("hub").setY(0);
        SbLodConfig.LODS.put(SkyblockLocation.GARDEN, new LocationalLod(false, new java.util.HashMap<>()));
        SbLodConfig.nearExclusionZone = 6;
        SbLodConfig.debugLoadingLogs = false;
        // load reads config/sblod.json as save wrote it just above and replaces the in-memory
        // values.
        SbLodConfig.load();

        assertEquals(70, SbLodConfig.POSITIONS.get("hub").getY());
        assertTrue(SbLodConfig.LODS.get(SkyblockLocation.GARDEN).enabled());
        assertEquals(1, hubEntry(SkyblockLocation.GARDEN).lod());
        assertTrue(hubEntry(SkyblockLocation.GARDEN).chunk());
        assertEquals(30, SbLodConfig.nearExclusionZone);
        assertTrue(SbLodConfig.debugLoadingLogs);
    }

    @Test
    void aZoneOutOfRangeIsLoggedAndChangesNothing() throws Exception
    {
        // The file moves hub to 5,5,5 next to the rejected zone of 100, to show whether a bad
        // field stops the valid ones too.
        Files.writeString(Path.of("config/sblod.json"), """
            {"world_positions": {"hub": {"x": 5, "y": 5, "z": 5}}, "near_exclusion_zone": 100}
            """);
        int x = SbLodConfig.POSITIONS.get("hub").getX();
        int zone = SbLodConfig.nearExclusionZone;

        PrintStream console = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The rejection shows only as a log line on standard error, so the stream is captured and
        // searched, then restored in finally.
        System.setErr(new PrintStream(log, true));
        try
        {
            SbLodConfig.load();
        } finally
        {
            System.setErr(console);
        }

        assertTrue(log.toString().contains("Can not load config"), log.toString());
        // Both hub's x and the zone keep their earlier values, so a failed load applies none of
        // the file.
        assertEquals(x, SbLodConfig.POSITIONS.get("hub").getX());
        assertEquals(zone, SbLodConfig.nearExclusionZone);
    }

    @Test
    void exportedDefaultsLoadBack() throws Exception
    {
        SbLodConfig.POSITIONS.get("combat_1").setX(-40);
        SbLodConfig.LODS.get(SkyblockLocation.SPIDERS_DEN).enabled = true;
        SbLodConfig.nearExclusionZone = 9;
        SbLodConfig.exportDefaults();

        // The exported file stands in for the bundled one, ahead of it on the class path.
        Path bundled = Game.classPath("sblod_default_config.nbt");
        // loadDefaults reads the defaults from the class path, so the exported file is copied
        // where it is found before the mod's own. finally deletes it so later loads read the usual
        // bundled file.
        Files.copy(Path.of("config/sblod_default_config.nbt"), bundled, StandardCopyOption.REPLACE_EXISTING);
        try
        {
            SbLodConfig.loadDefaults();
        } finally
        {
            Files.delete(bundled);
        }

        // defaultConfig returns what loadDefaults read. Hub stays off there, since only Spider's
        // Den was turned on before the export.
        SbLodConfig.Config defaults = SbLodConfig.defaultConfig();
        assertEquals(-40, defaults.worldPositions().get("combat_1").getX());
        assertTrue(defaults.locationLods().get(SkyblockLocation.SPIDERS_DEN).enabled());
        assertFalse(defaults.locationLods().get(SkyblockLocation.HUB).enabled());
        assertEquals(9, defaults.nearExclusionZone());
    }
}
