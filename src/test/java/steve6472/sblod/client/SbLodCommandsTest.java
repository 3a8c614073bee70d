/*
 * Drives the /sblod client command tree through the game console after one join that all tests
 * share. It checks chat replies and side effects: setting and reading island positions with
 * saving, opening the config screen, resetting the location, exporting defaults, suggestions and
 * syntax errors. Tests share the static config and the game state, so each puts back what it
 * swaps, such as the player or the open screen.
 */
package steve6472.sblod.client;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import steve6472.sblod.Game;
import steve6472.sblod.client.config.SbLodConfig;
import steve6472.sblod.client.map.SkyblockLocation;

class SbLodCommandsTest
{
    @BeforeAll
    static void join() throws Exception
    {
        Game.start(null, false);
        Game.run("join");
    }

    @Test
    void posSetTakesAbsoluteAndRelativeCoordinatesAndSaves() throws Exception
    {
        // x is -3.2 plus 0.7, that is -2.5, stored as the integer -2. The lone ~ keeps the
        // player's 64, and the plain 5 is taken as given.
        String out = Game.run("tp -3.2 64 10.5", "/sblod pos set hub ~0.7 ~ 5");
        assertTrue(out.contains("[CHAT] Moved to -2,64,5"), out);
        // The new position reaches config/sblod.json with no separate save step.
        assertTrue(Files.readString(Path.of("config/sblod.json")).contains("\"x\": -2"));
        assertTrue(Game.run("/sblod pos get hub").contains("[CHAT] Island 'hub' is at -2,64,5"));
    }

    @Test
    void posSetDoesNothingForAnUnknownIslandOrWithoutAPlayer() throws Exception
    {
        // An unknown island id changes nothing and prints no chat line, unlike pos get, which
        // reports it.
        assertFalse(Game.run("/sblod pos set nowhere 1 2 3").contains("[CHAT]"));

        LocalPlayer player = Minecraft.getInstance().player;
        // Without a player, pos set also prints nothing and leaves mining_1 at 0. finally restores
        // the player so later tests still have one.
        Minecraft.getInstance().player = null;
        try
        {
            assertFalse(Game.run("/sblod pos set mining_1 1 2 3").contains("[CHAT]"));
        } finally
        {
            Minecraft.getInstance().player = player;
        }
        assertEquals(0, SbLodConfig.POSITIONS.get("mining_1").getX());
        assertTrue(Game.run("/sblod pos get nowhere").contains("[CHAT] Island 'nowhere' not found"));
    }

    @Test
    void configScreenOpensOnTheNextFrame() throws Exception
    {
        Game.run("/sblod config");
        // The command only schedules the screen: none is open yet, and it appears during the next
        // frame, which prints [SCREEN].
        assertEquals(null, Minecraft.getInstance().screen);
        assertTrue(Game.run("frame").contains("[SCREEN]") && Minecraft.getInstance().screen != null);
        // Closes the screen again so later tests start with none open.
        Minecraft.getInstance().setScreenAndShow(null);
    }

    @Test
    void resetLocationMakesItUnknown() throws Exception
    {
        Game.run("location hub");
        assertEquals(SkyblockLocation.HUB, SkyblockLodClient.currentLocation);
        Game.run("/sblod reset_location");
        assertEquals(SkyblockLocation.UNKNOWN, SkyblockLodClient.currentLocation);
    }

    @Test
    void exportWritesTheDefaultsOrReportsTheFailure() throws Exception
    {
        Path defaults = Path.of("config/sblod_default_config.nbt");
        assertFalse(Game.run("/sblod export_as_defaults").contains("[CHAT]"));
        assertTrue(Files.size(defaults) > 0);

        Files.delete(defaults);
        // A directory at the export path makes the write fail, and the command reports that in red
        // chat instead of throwing.
        Files.createDirectory(defaults);
        try
        {
            assertTrue(Game.run("/sblod export_as_defaults").contains("[CHAT] [red] Failed to export defaults"));
        } finally
        {
            Files.delete(defaults);
        }
    }

    @Test
    void islandFilesAreSuggestedByAnyPartOfTheirId() throws Exception
    {
        assertTrue(Game.run("suggest /sblod pos get farm").contains("[SUGGEST] farming_1_barn, farming_1_desert_1, farming_1_desert_2"));
    }

    @Test
    void aBadCommandGetsTheSyntaxErrorInRed() throws Exception
    {
        // pos get without an island id is incomplete, so the parser's error comes back as red
        // chat.
        assertTrue(Game.run("/sblod pos get").contains("[CHAT] [red] Unknown or incomplete command"));
    }
}
