/*
 * Registers each known island file at class load. Each constant calls a reg overload that builds a
 * FileSettings and stores it in FILES under its id, and the LinkedHashMap keeps declaration order.
 * Overloads without colours fall back to Model's default grass and water colours. Overloads
 * without LOD settings use DEFAULT, levels 0 and 1, while the fishing islands use level 1 only. A
 * repeated id would replace the earlier map entry, though both constants would still exist.
 */
package steve6472.sblod.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class IslandFiles
{
    /**
     * FILES must be declared above every constant, because static initializers run top to bottom
     * and reg writes into it; moved below, the first reg would hit a null map.
     */
    public static final Map<String, FileSettings> FILES = new LinkedHashMap<>();

    /**
     * DEFAULT and FISHING must also stay above the constants, or reg would receive null LOD
     * settings.
     */
    private static final LodSettings DEFAULT = new LodSettings(new int[]{0, 1});
    private static final LodSettings FISHING = new LodSettings(new int[]{1});

    // Main Stuffs
    public static final FileSettings HUB = reg("hub", "Hub", 0x597436, 0x3049B3);

    public static final FileSettings SPIDERS_DEN = reg("combat_1", "Spider's Den", 0x36444F, 0x3F865E);
    public static final FileSettings SPIDERS_DEN_FAIRY_SOUL = reg("combat_1_fairy_soul", "Spider's Den Fairy Soul");

    public static final FileSettings CRIMSON_ISLE = reg("crimson_isle", "Crimson Isle", DEFAULT);

    public static final FileSettings END = reg("combat_3", "The End");

    // The Farming Isles
    public static final FileSettings FARMING_BARN = reg("farming_1_barn", "Barn", 0x597436, 0x3049B3);
    public static final FileSettings FARMING_DESERT_FRONT = reg("farming_1_desert_2", "Desert Front", 0x597436, 0x3049B3);
    public static final FileSettings FARMING_DESERT_BACK = reg("farming_1_desert_1", "Desert Back", 0x647417, 0x3049B3);

    // Park
    public static final FileSettings PARK_ACACIA = reg("foraging_1_acacia", "Park Acacia", 0x9C9548, 0x3535C1);
    public static final FileSettings PARK_BIRCH = reg("foraging_1_birch", "Park Birch", 0xA07800, 0x436FA9);
    public static final FileSettings PARK_DARK_OAK = reg("foraging_1_dark_oak", "Park Dark Oak", 0x304522, 0x2F453C);
    public static final FileSettings PARK_JUNGLE = reg("foraging_1_jungle", "Park Jungle", 0x45892B, 0x3049B3);
    public static final FileSettings PARK_SPRUCE = reg("foraging_1_spruce", "Park Spruce", 0x9ECAC9, 0x3049B3);

    public static final FileSettings MOONGLADE_MARSH = reg("foraging_2", "Moonglade Marsh", 0x6A7039, 0x316D40);
    public static final FileSettings TORRHUS_CANYON = reg("foraging_3", "Torrhus Canyon", 0xAA4E33, 0xA0C5A9);

    // MINES my beloved
    public static final FileSettings GOLD_MINE = reg("mining_1", "Gold Mine");
    public static final FileSettings DEEP_MINE = reg("mining_2", "Deep Caverns");

    public static final FileSettings BAYOU = reg("fishing_1", "Backwater Bayou", FISHING);
    public static final FileSettings LOTUS_ATOLL = reg("lotus_atoll", "Lotus Atoll", FISHING);

    /**
     * The overloads funnel into the two builders below, e.g. reg("mining_1", "Gold Mine") ends
     * with colours 0x7FB238 and 0x3049B3 and levels {0, 1}.
     */
    private static FileSettings reg(String id, String friendlyName)
    {
        return reg(id, friendlyName, DEFAULT);
    }

    private static FileSettings reg(String id, String friendlyName, int foliageColor, int waterColor)
    {
        return reg(id, friendlyName, foliageColor, waterColor, DEFAULT);
    }

    private static FileSettings reg(String id, String friendlyName, LodSettings lods)
    {
        FileSettings file = new FileSettings(id, friendlyName, Model.DEFAULT_GRASS, Model.DEFAULT_WATER, lods);
        FILES.put(id, file);
        return file;
    }

    private static FileSettings reg(String id, String friendlyName, int foliageColor, int waterColor, LodSettings lods)
    {
        FileSettings file = new FileSettings(id, friendlyName, foliageColor, waterColor, lods);
        FILES.put(id, file);
        return file;
    }
}
