/*
 * Opens the config screen through Mod Menu and drives it with the console's click, type and frame
 * lines, where a path such as "Hub/Enabled" names a widget inside the Hub entry. Tests share one
 * game start and the static config, so what one test saves stays for the next. The checks cover
 * Save copying edits into SbLodConfig and sblod.json, widgets hidden or locked by other fields,
 * the LOD slider stepping only through an island's allowed levels, and an invalid level blocking
 * the whole save.
 */
package steve6472.sblod.client.config;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import steve6472.sblod.Game;
import steve6472.sblod.client.map.LodEntry;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.IslandFiles;

/**
 * The config screen as the player clicks and types on it.
 */
class ConfigScreenTest
{
    @BeforeAll
    static void start() throws Exception
    {
        Game.start(null, false);
    }

    @Test
    void editsThenSaveReachTheConfigAndItsFile() throws Exception
    {
        // Upper-case Hub is the location entry and lower-case hub the hub island's position entry,
        // whose X field is set to 42.
        Game.run("modmenu", "click Hub", "click Hub/Enabled", "click hub", "type hub/X 42", "type Near Exclusion Zone 20", "click Debug Loading Logs",
            "click Enable Location Override", "type Location Override garden", "click Save");

        // A successful Save closes the screen.
        assertNull(Minecraft.getInstance().screen);
        assertTrue(SbLodConfig.LODS.get(SkyblockLocation.HUB).enabled());
        assertEquals(42, SbLodConfig.POSITIONS.get("hub").getX());
        assertEquals(20, SbLodConfig.nearExclusionZone);
        assertTrue(SbLodConfig.debugLoadingLogs && SbLodConfig.enableOverrideLocation);
        assertEquals(SkyblockLocation.GARDEN, SbLodConfig.overrideLocation);
        String saved = Files.readString(Path.of("config/sblod.json"));
        assertTrue(saved.contains("\"near_exclusion_zone\": 20") && saved.contains("\"x\": 42"), saved);
    }

    @Test
    void requirementsHideLodsOfAnOffLocationAndLockTheLevelOfChunkedIslands() throws Exception
    {
        assertFalse(SbLodConfig.LODS.get(SkyblockLocation.GARDEN).enabled());
        // While Garden is off, its LODs list is not shown, so there is nothing to click.
        assertTrue(Game.run("modmenu", "click Garden", "click Garden/LODs").contains("[GAME] Nothing to click: Garden/LODs"));

        String lodLevel = "click Garden/LODs/Hub/LOD Level/";
        // The level is raised once, then Chunk is turned on, and the following < click no longer
        // lowers it, so the saved level stays 1.
        Game.run("click Garden/Enabled", "click Garden/LODs", "click Garden/LODs/Hub", lodLevel + ">", "click Garden/LODs/Hub/Chunk", lodLevel + "<", "click Save");
        LodEntry hub = SbLodConfig.LODS.get(SkyblockLocation.GARDEN).lods().get(IslandFiles.HUB);
        assertTrue(hub.chunk());
        assertEquals(1, hub.lod());
    }

    @Test
    void clickSliderStepsThroughTheAllowedLevelsOnlyAndResets() throws Exception
    {
        String lodLevel = "click Dungeon Hub/LODs/Hub/LOD Level/";
        String out = Game.run("modmenu", "click Dungeon Hub", "click Dungeon Hub/Enabled", "click Dungeon Hub/LODs", "click Dungeon Hub/LODs/Hub",
            lodLevel + ">", lodLevel + ">", "frame");
        // After two > clicks the row shows level 1, so the slider stops there for the hub. The
        // pattern matches the whole row with its arrows and Reset button.
        assertTrue(out.lines().anyMatch(line -> line.matches(".*LOD Level +\\[<] +1 +\\(>\\) \\[Reset]")), out);

        Game.run(lodLevel + "Reset", "click Save");
        // Reset brings the level back to the hub's default here, 0.
        assertEquals(0, SbLodConfig.LODS.get(SkyblockLocation.DUNGEON_HUB).lods().get(IslandFiles.HUB).lod());
    }

    @Test
    void aLevelOutsideTheAllowedOnesBlocksSavingUntilReset() throws Exception
    {
        // Level 0 is written straight into the config, because Backwater Bayou allows level 1
        // alone and no click on the screen could set 0.
        SbLodConfig.LODS.get(SkyblockLocation.THE_RIFT).enabled = true;
        SbLodConfig.LODS.get(SkyblockLocation.THE_RIFT).lods().get(IslandFiles.BAYOU).lod = 0;
        String out = Game.run("modmenu", "click mining_2", "type mining_2/Y 77", "click Save", "frame");

        // The screen stays open and mining_2's typed Y is not applied: one invalid entry keeps
        // every edit from being saved.
        assertNotNull(Minecraft.getInstance().screen);
        assertTrue(out.contains("Can not save: Allowed LOD Levels are: [1]"), out);
        assertEquals(0, SbLodConfig.POSITIONS.get("mining_2").getY());

        // Backwater Bayou allows level 1 alone, its default.
        Game.run("click The Rift", "click The Rift/LODs", "click The Rift/LODs/Backwater Bayou", "click The Rift/LODs/Backwater Bayou/LOD Level/Reset", "click Save");
        // After the reset, the same Save applies the Y typed earlier, which stayed in its field.
        assertEquals(77, SbLodConfig.POSITIONS.get("mining_2").getY());
        assertEquals(1, SbLodConfig.LODS.get(SkyblockLocation.THE_RIFT).lods().get(IslandFiles.BAYOU).lod());
    }
}
