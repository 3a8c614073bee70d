package steve6472.sblod.client.config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import steve6472.sblod.Game;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.IslandFiles;

class ConfigScreenTest
{
    @BeforeAll
    static void start() throws Exception
    {
        Game.start(null, false);
    }

    private static ClothConfigScreen open() throws Exception
    {
        Game.run("modmenu");
        return (ClothConfigScreen) Minecraft.getInstance().screen;
    }

    /**
     * The entry reached by its displayed names, through sub-categories.
     */
    private static TooltipListEntry<?> entry(ClothConfigScreen screen, String... path)
    {
        List<?> entries = screen.children();
        TooltipListEntry<?> entry = null;
        for (String name : path)
        {
            entry = entries.stream().filter(e -> e instanceof TooltipListEntry<?> t && t.getDisplayedFieldName().getString().equals(name))
                .map(e -> (TooltipListEntry<?>) e).findFirst().orElseThrow(() -> new AssertionError(name));
            entries = entry instanceof SubCategoryListEntry sub ? sub.getValue() : List.of();
        }
        return entry;
    }

    private static void press(TooltipListEntry<?> entry, int button)
    {
        ((Button) entry.children().get(button)).onPress();
    }

    @Test
    void editsThenSaveReachTheConfigAndItsFile() throws Exception
    {
        ClothConfigScreen screen = open();
        press(entry(screen, "Hub", "Enabled"), 0);
        ((IntegerListEntry) entry(screen, "hub", "X")).setValue(42);
        ((IntegerListEntry) entry(screen, "Near Exclusion Zone")).setValue(20);
        press(entry(screen, "Debug Loading Logs"), 0);
        press(entry(screen, "Enable Location Override"), 0);
        ((DropdownBoxEntry<?>) entry(screen, "Location Override")).setValue("garden");

        assertTrue(screen.saveAll());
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
        ClothConfigScreen screen = open();
        TooltipListEntry<?> lods = entry(screen, "Garden", "LODs");
        assertEquals(SbLodConfig.LODS.get(SkyblockLocation.GARDEN).enabled(), lods.isDisplayed());
        press(entry(screen, "Garden", "Enabled"), 0);
        assertEquals(!SbLodConfig.LODS.get(SkyblockLocation.GARDEN).enabled(), lods.isDisplayed());

        TooltipListEntry<?> level = entry(screen, "Garden", "LODs", "Hub", "LOD Level");
        assertTrue(level.isEditable());
        press(entry(screen, "Garden", "LODs", "Hub", "Chunk"), 0);
        assertFalse(level.isEditable());
    }

    @Test
    void clickSliderStepsThroughTheAllowedLevelsOnlyAndResets() throws Exception
    {
        TooltipListEntry<?> level = entry(open(), "Dungeon Hub", "LODs", "Hub", "LOD Level");
        press(level, 1);
        press(level, 1);
        assertEquals(1, level.getValue());
        press(level, 0);
        press(level, 0);
        assertEquals(0, level.getValue());
        press(level, 1);
        press(level, 2);
        assertEquals(0, level.getValue());
    }

    @Test
    void aLevelOutsideTheAllowedOnesBlocksSavingUntilReset() throws Exception
    {
        SbLodConfig.LODS.get(SkyblockLocation.THE_RIFT).enabled = true;
        SbLodConfig.LODS.get(SkyblockLocation.THE_RIFT).lods().get(IslandFiles.BAYOU).lod = 0;
        ClothConfigScreen screen = open();
        ((IntegerListEntry) entry(screen, "mining_2", "Y")).setValue(77);

        assertFalse(screen.saveAll());
        assertEquals(0, SbLodConfig.POSITIONS.get("mining_2").getY());

        // Backwater Bayou allows level 1 alone, its default.
        press(entry(screen, "The Rift", "LODs", "Backwater Bayou", "LOD Level"), 2);
        assertTrue(screen.saveAll());
        assertEquals(77, SbLodConfig.POSITIONS.get("mining_2").getY());
        assertEquals(1, SbLodConfig.LODS.get(SkyblockLocation.THE_RIFT).lods().get(IslandFiles.BAYOU).lod());
    }
}
