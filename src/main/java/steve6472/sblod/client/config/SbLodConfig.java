/*
 * Keeps the mod's settings in static fields and two shared maps, and moves them between memory, a
 * JSON file in the Fabric config directory and a bundled gzip NBT defaults resource, all through
 * one record codec. Calls have an order: loadDefaults must run before load, because load merges
 * the user's file over defaultConfig. Load must in turn run before the config screen reads
 * POSITIONS and LODS. exportDefaults writes the live data in the same NBT form that loadDefaults
 * reads, so an exported file can serve as the bundled defaults.
 */
package steve6472.sblod.client.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ExtraCodecs;

import steve6472.sblod.SkyblockLod;
import steve6472.sblod.client.SkyblockLodClient;
import steve6472.sblod.client.map.IslandPosition;
import steve6472.sblod.client.map.LocationalLod;
import steve6472.sblod.client.map.LodEntry;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.FileSettings;
import steve6472.sblod.client.model.IslandFiles;
import steve6472.sblod.client.util.GsonUtil;

public class SbLodConfig
{
	/**
	 * Used both as the classpath resource read by loadDefaults and as the file name that
	 * exportDefaults writes into the config directory.
	 */
	private static final String DEFAULT_CONFIG_NAME = "sblod_default_config.nbt";

	public static final int DEFAULT_NEAR_EXCLUSION_ZONE = 6;

	/**
	 * Live settings shared with the config screen, whose save consumers mutate the objects inside;
	 * load fills these final maps in place.
	 */
	public static final Map<String, IslandPosition> POSITIONS = new HashMap<>();
	public static final Map<SkyblockLocation, LocationalLod> LODS = new HashMap<>();
	/**
	 * Stays null until loadDefaults succeeds.
	 */
	private static Config defaultConfig;

	public record Config(Map<String, IslandPosition> worldPositions, Map<SkyblockLocation, LocationalLod> locationLods, int nearExclusionZone, boolean debugLoadingLogs)
	{
		/**
		 * Every field is optional with a default, so an empty JSON object decodes to empty maps, 6
		 * and false; a near_exclusion_zone outside 0 to 64, such as 80, makes decoding fail
		 * instead.
		 */
		public static final Codec<Config> CODEC = RecordCodecBuilder.create(in -> in.group(
			IslandPosition.CODEC.optionalFieldOf("world_positions", Map.of()).forGetter(Config::worldPositions),
			LocationalLod.MAP_CODEC.optionalFieldOf("location_lods", Map.of()).forGetter(Config::locationLods),
            ExtraCodecs.intRange(0, 64).optionalFieldOf("near_exclusion_zone", DEFAULT_NEAR_EXCLUSION_ZONE).forGetter(Config::nearExclusionZone),
            Codec.BOOL.optionalFieldOf("debug_loading_logs", false).forGetter(Config::debugLoadingLogs)
        ).apply(in, Config::new));

		// Entries from overlay win over original; anything missing in both gets an empty default.
		// The result holds copies, so editing the live config leaves the defaults that reset returns to.
		public static Config merge(Config original, Config overlay)
		{
			Map<String, IslandPosition> worldPositions = new HashMap<>();

			IslandFiles.FILES.forEach((key, settings) ->
			{
				// Positions are built per IslandFiles key, so keys found only in the input maps
				// are dropped, and each result carries the current FileSettings for its key.
				IslandPosition islandPosition = overlay.worldPositions.get(key);
				if (islandPosition == null)
					islandPosition = original.worldPositions.get(key);
				if (islandPosition == null)
					islandPosition = new IslandPosition(settings, 0, 0, 0);

				worldPositions.put(key, new IslandPosition(settings, islandPosition.x, islandPosition.y, islandPosition.z));
			});

			Map<SkyblockLocation, LocationalLod> locationLods = new HashMap<>();
			for (SkyblockLocation location : SkyblockLocation.values())
			{
				LocationalLod locationalLod = overlay.locationLods.get(location);
				if (locationalLod == null)
					locationalLod = original.locationLods.get(location);
				if (locationalLod == null)
				{
					locationalLod = new LocationalLod(false, new HashMap<>());
				}

				Map<FileSettings, LodEntry> lods = new HashMap<>();
				locationalLod.lods().forEach((file, entry) -> lods.put(file, new LodEntry(entry.lod, entry.chunk, entry.enabled)));
				locationLods.put(location, LocationalLod.ensureAllEntries(new LocationalLod(locationalLod.enabled, lods)));
			}

			// The scalar fields come only from overlay; since the codec fills missing fields with
			// defaults, a decoded overlay always has values for them.
			return new Config(worldPositions, locationLods, overlay.nearExclusionZone, overlay.debugLoadingLogs);
		}

		/**
		 * Used as the base layer under the bundled defaults in loadDefaults, giving a zero
		 * position for every IslandFiles key and a disabled LocationalLod for every location.
		 */
		public static Config createEmpty()
		{
			Map<String, IslandPosition> worldPositions = new HashMap<>();

			IslandFiles.FILES.forEach((key, settings) ->
			{
                worldPositions.put(key, new IslandPosition(settings, 0, 0, 0));
            });

			Map<SkyblockLocation, LocationalLod> locationLods = new HashMap<>();
			for (SkyblockLocation location : SkyblockLocation.values())
			{
				locationLods.put(location, LocationalLod.ensureAllEntries(new LocationalLod(false, new HashMap<>())));
			}

			return new Config(worldPositions, locationLods, DEFAULT_NEAR_EXCLUSION_ZONE, false);
		}
	}

	public static Config defaultConfig()
	{
		return defaultConfig;
	}

	/**
	 * Of these fields, only nearExclusionZone and debugLoadingLogs are written by save and read by
	 * load; the rest start from these initial values on each run.
	 */
	public static boolean enableRendering = true;
	public static int nearExclusionZone = DEFAULT_NEAR_EXCLUSION_ZONE;
    public static boolean overrideChunkRender = false;
	public static boolean debugBoundingBoxes = false;
    public static boolean debugLoadingLogs = false;
    public static boolean enableOverrideLocation = false;
    public static SkyblockLocation overrideLocation = SkyblockLocation.HUB;

	public static void load()
	{
        Path configPath = FabricLoader.getInstance().getConfigDir();
		File configFile = new File(configPath.toFile(), "sblod.json");
        // JsonObject::new supplies an empty object as the fallback, which the all-optional codec
        // decodes into an empty config that merge then fills from the defaults.
        JsonElement jsonElement = GsonUtil.loadOrDefaultJson(configFile, JsonObject::new);
        DataResult<Pair<Config, JsonElement>> decode = Config.CODEC.decode(JsonOps.INSTANCE, jsonElement);
        // On a decode error, all static state is left as it was.
        if (decode.error().isPresent())
        {
            SkyblockLod.LOGGER.error("Can not load config, error: " + decode.error().get());
            return;
        }

		Config config = decode.getOrThrow().getFirst();
		config = Config.merge(defaultConfig, config);
		// putAll keeps the maps' identity and replaces the entries that have the same key.
		POSITIONS.putAll(config.worldPositions);
        LODS.putAll(config.locationLods);
		nearExclusionZone = config.nearExclusionZone;
		debugLoadingLogs = config.debugLoadingLogs;
	}

	public static void save()
	{
        Path configPath = FabricLoader.getInstance().getConfigDir();
        File configFile = new File(configPath.toFile(), "sblod.json");
		// Encodes the live maps directly, without copying them.
		Config config = new Config(POSITIONS, LODS, nearExclusionZone, debugLoadingLogs);
        DataResult<JsonElement> jsonElementDataResult = Config.CODEC.encodeStart(JsonOps.INSTANCE, config);
        if (jsonElementDataResult.error().isPresent())
        {
            SkyblockLod.LOGGER.error("Can not save config, error: " + jsonElementDataResult.error().get());
            return;
        }
		GsonUtil.saveJson(jsonElementDataResult.getOrThrow(), configFile);
	}

	public static void exportDefaults() throws IOException
	{
		Path configPath = FabricLoader.getInstance().getConfigDir();
		File configFile = new File(configPath.toFile(), DEFAULT_CONFIG_NAME);

		Config config = new Config(POSITIONS, LODS, nearExclusionZone, debugLoadingLogs);
		DataResult<Tag> tagDataResult = Config.CODEC.encodeStart(NbtOps.INSTANCE, config);
        // A record codec encodes to a compound tag, which is stored gzip-compressed so that
        // loadDefaults can read it back with readCompressed.
        NbtIo.writeCompressed(tagDataResult.getOrThrow().asCompound().orElseThrow(), configFile.toPath());
	}

	public static void loadDefaults()
	{
		try (var stream = SkyblockLodClient.class.getClassLoader().getResourceAsStream(DEFAULT_CONFIG_NAME))
		{
			if (stream == null)
			{
                SkyblockLod.LOGGER.error("Default config not found");
				return;
			}

            // NbtAccounter.defaultQuota bounds how much NBT may be read from the resource.
            CompoundTag nbt = NbtIo.readCompressed(stream, NbtAccounter.defaultQuota());
            Dynamic<Tag> dynamic = new Dynamic<>(NbtOps.INSTANCE, nbt);
            DataResult<Pair<Config, Tag>> decode = Config.CODEC.decode(dynamic);

            // getOrThrow throws if the resource does not decode; merging over createEmpty then
            // gives the defaults an entry for every island file and location.
            defaultConfig = decode.getOrThrow().getFirst();
            defaultConfig = Config.merge(Config.createEmpty(), defaultConfig);
		} catch (IOException e)
		{
			// I/O failures are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
