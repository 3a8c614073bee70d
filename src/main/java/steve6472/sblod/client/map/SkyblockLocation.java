/*
 * Defines the known Skyblock locations as constants that register themselves by id in a shared
 * static map. That map then serves lookup by id and iteration over all locations. Lookups that
 * miss fall back to UNKNOWN, which is itself registered and so appears in values().
 */
package steve6472.sblod.client.map;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public record SkyblockLocation(String id, String name)
{
	/**
	 * Must stay declared above the constants, because static fields initialise in source order and
	 * each constant's constructor writes into this map. A LinkedHashMap keeps values() in
	 * declaration order.
	 */
	private static final Map<String, SkyblockLocation> LOCATIONS = new LinkedHashMap<>();

	public static final SkyblockLocation HUB = new SkyblockLocation("hub", "Hub");
	public static final SkyblockLocation THE_FARMING_ISLANDS = new SkyblockLocation("farming_1", "The Farming Islands");
	public static final SkyblockLocation THE_PARK = new SkyblockLocation("foraging_1", "The Park");
	public static final SkyblockLocation MOONGLADE_MARSH = new SkyblockLocation("foraging_2", "Moonglade Marsh");
	public static final SkyblockLocation TORRHUS_CANYON = new SkyblockLocation("foraging_3", "Torrhus Canyon");
	public static final SkyblockLocation BACKWATER_BAYOU = new SkyblockLocation("fishing_1", "Backwater Bayou");
	public static final SkyblockLocation LOTUS_ATOLL = new SkyblockLocation("lotus_atoll", "Lotus Atoll");
	public static final SkyblockLocation GOLD_MINE = new SkyblockLocation("mining_1", "Gold Mine");
	public static final SkyblockLocation DEEP_CAVERNS = new SkyblockLocation("mining_2", "Deep Caverns");
	public static final SkyblockLocation SPIDERS_DEN = new SkyblockLocation("combat_1", "Spider's Den");
	public static final SkyblockLocation CRIMSON_ISLE = new SkyblockLocation("crimson_isle", "Crimson Isle");
	public static final SkyblockLocation THE_END = new SkyblockLocation("combat_3", "The End");
	public static final SkyblockLocation SAFARI = new SkyblockLocation("safari", "Safari");
	public static final SkyblockLocation DWARVEN_MINES = new SkyblockLocation("mining_3", "Dwarven Mines");
	public static final SkyblockLocation PRIVATE_ISLAND = new SkyblockLocation("dynamic", "Private Island");
	public static final SkyblockLocation GARDEN = new SkyblockLocation("garden", "Garden");
	public static final SkyblockLocation DUNGEON_HUB = new SkyblockLocation("dungeon_hub", "Dungeon Hub");
	public static final SkyblockLocation WINTER_ISLAND = new SkyblockLocation("winter", "Jerry's Workshop");
	public static final SkyblockLocation THE_RIFT = new SkyblockLocation("rift", "The Rift");
	public static final SkyblockLocation DARK_AUCTION = new SkyblockLocation("dark_auction", "Dark Auction");
	public static final SkyblockLocation CRYSTAL_HOLLOWS = new SkyblockLocation("crystal_hollows", "Crystal Hollows");
	public static final SkyblockLocation DUNGEON = new SkyblockLocation("dungeon", "Dungeons");
	public static final SkyblockLocation KUUDRAS_HOLLOW = new SkyblockLocation("kuudra", "Kuudra's Hollow");
	public static final SkyblockLocation GLACITE_MINESHAFTS = new SkyblockLocation("mineshaft", "Glacite Mineshafts");
	/**
	 * Registered last under the id "unknown", so it is also the last element of values().
	 */
	public static final SkyblockLocation UNKNOWN = new SkyblockLocation("unknown", "Unknown");

	/**
	 * Every instance is registered, including any built outside this class; a later instance with
	 * the same id replaces the earlier one in lookups.
	 */
	public SkyblockLocation(String id, String name)
	{
		this.id = id;
		this.name = name;

		//Register the location
		LOCATIONS.put(id, this);
	}

	/**
	 * Returns the map's live values view, not a copy.
	 */
	public static Collection<SkyblockLocation> values()
	{
		return LOCATIONS.values();
	}

	public static SkyblockLocation getLocation(String id)
	{
		// Any id that was never registered resolves to UNKNOWN rather than null.
		return LOCATIONS.getOrDefault(id, UNKNOWN);
	}


}
