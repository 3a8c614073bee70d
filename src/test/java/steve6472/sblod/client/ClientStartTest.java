/*
 * Starts the client from a saved sblod.json that covers only some islands and locations, and also
 * names an island and a location the program lacks. It checks that the loaded config holds every
 * known island file and location, with saved values laid over the bundled defaults. It then joins
 * and reads a saved position back through the chat command.
 */
package steve6472.sblod.client;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import steve6472.sblod.Game;
import steve6472.sblod.client.config.SbLodConfig;
import steve6472.sblod.client.map.LodEntry;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.IslandFiles;

class ClientStartTest
{
    @Test
    void startLoadsBundledDefaultsUnderTheSavedConfig() throws Exception
    {
        // gone_island has no entry in IslandFiles.FILES, so IslandPosition.CODEC drops it, and the
        // key sets below can compare equal.
        Game.start("""
            {"world_positions": {"hub": {"x": 1, "y": 2, "z": 3}, "gone_island": {"x": 9, "y": 9, "z": 9}},
             "location_lods": {"hub": {"enabled": true, "lods": {"farming_1_barn": {"lod": 1, "chunk": true, "enabled": true}}},
                               "gone_location": {"enabled": true, "lods": {}}},
             "near_exclusion_zone": 12, "debug_loading_logs": true}
            """, false);

        assertEquals(IslandFiles.FILES.keySet(), SbLodConfig.POSITIONS.keySet());
        assertEquals(3, SbLodConfig.POSITIONS.get("hub").getZ());
        // mining_1 is not in the saved file, so its x comes from the bundled defaults, which give
        // 0.
        assertEquals(0, SbLodConfig.POSITIONS.get("mining_1").getX());

        assertEquals(SkyblockLocation.values().size(), SbLodConfig.LODS.size());
        assertTrue(SbLodConfig.LODS.get(SkyblockLocation.HUB).enabled());
        // Garden is not in the saved file either, so it keeps its default, off.
        assertFalse(SbLodConfig.LODS.get(SkyblockLocation.GARDEN).enabled());
        assertEquals(IslandFiles.FILES.size(), SbLodConfig.LODS.get(SkyblockLocation.HUB).lods().size());
        LodEntry barn = SbLodConfig.LODS.get(SkyblockLocation.HUB).lods().get(IslandFiles.FARMING_BARN);
        assertTrue(barn.enabled() && barn.chunk());
        assertEquals(1, barn.lod());
        // Entries that the file lacks start at the island's smallest level, off.
        assertEquals(1, SbLodConfig.LODS.get(SkyblockLocation.HUB).lods().get(IslandFiles.BAYOU).lod());
        assertEquals(12, SbLodConfig.nearExclusionZone);
        assertTrue(SbLodConfig.debugLoadingLogs);

        assertTrue(Game.run("join", "/sblod pos get hub").contains("[CHAT] Island 'hub' is at 1,2,3"));
    }
}
