/*
 * Runs the client with the stubs.absentMods property naming cloth-config, so the loader reports
 * Cloth Config as not loaded. It checks both ways into the config: the command answers with a red
 * chat line, and Mod Menu's factory yields NoConfigScreen, whose OK button goes back to the screen
 * it was opened from.
 */
package steve6472.sblod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import steve6472.sblod.Game;

/**
 * The game as a user runs it without Cloth Config.
 */
class NoClothConfigTest
{
    @BeforeAll
    static void start() throws Exception
    {
        System.setProperty("stubs.absentMods", "cloth-config");
        Game.start(null, false);
        Game.run("join");
    }

    @Test
    void configCommandSaysClothConfigIsMissing() throws Exception
    {
        assertTrue(Game.run("/sblod config").contains("[CHAT] [red] Cloth Config not present"));
    }

    @Test
    void modMenuShowsNoConfigScreenWhoseOkReturnsToTheParent() throws Exception
    {
        // An anonymous subclass gives a concrete parent screen, whose identity assertSame checks
        // after OK is clicked.
        Screen parent = new Screen(Component.literal("Mods")) {};
        Minecraft.getInstance().setScreenAndShow(parent);

        String out = Game.run("modmenu", "frame");
        assertTrue(out.contains("Can not open config") && out.contains("To configure this mod, Cloth Config is required"), out);

        Game.run("click OK");
        assertSame(parent, Minecraft.getInstance().screen);
    }
}
