/*
 * Holds one location's LOD settings, an on/off flag and a LodEntry per island file, with codecs
 * that store them under string ids. Decoding resolves file ids through IslandFiles.FILES and
 * location ids through SkyblockLocation.getLocation, and silently drops any id that does not
 * resolve. ensureAllEntries then adds an entry for every registered file that is still missing.
 */
package steve6472.sblod.client.map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import steve6472.sblod.client.model.FileSettings;
import steve6472.sblod.client.model.IslandFiles;

public class LocationalLod
{
	/**
	 * Encodes each FileSettings by its id(). Decoding skips ids absent from IslandFiles.FILES, so
	 * such entries are not written back on the next encode.
	 */
	private static final Codec<Map<FileSettings, LodEntry>> ENTRIES_CODEC = Codec.unboundedMap(Codec.STRING, LodEntry.CODEC).xmap(map -> {
		Map<FileSettings, LodEntry> lods = new HashMap<>(map.size());
		map.forEach((file, lodEntry) -> {
			FileSettings fileSettings = IslandFiles.FILES.get(file);
			if (fileSettings == null)
				return;
			lods.put(fileSettings, lodEntry);
		});
		return lods;
	}, map -> {
		Map<String, LodEntry> retMap = new HashMap<>(map.size());
		map.forEach((file, entry) -> retMap.put(file.id(), entry));
		return retMap;
	});

	public static final Codec<LocationalLod> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.BOOL.optionalFieldOf("enabled", false).forGetter(LocationalLod::enabled),
		ENTRIES_CODEC.fieldOf("lods").forGetter(LocationalLod::lods)
	).apply(instance, LocationalLod::new));

	public static final Codec<Map<SkyblockLocation, LocationalLod>> MAP_CODEC = Codec.unboundedMap(Codec.STRING, LocationalLod.CODEC).xmap(
		map -> {
			Map<SkyblockLocation, LocationalLod> retMap = new HashMap<>(map.size());
			map.forEach((locKey, lod) -> {
				SkyblockLocation location = SkyblockLocation.getLocation(locKey);
				// getLocation returns UNKNOWN both for unrecognised ids and for the literal
				// "unknown" key, so both are skipped.
				if (location == SkyblockLocation.UNKNOWN)
					return;
				retMap.put(location, lod);
			});
			return retMap;
		},
		map -> {
			Map<String, LocationalLod> retMap = new HashMap<>(map.size());
			map.forEach((loc, lod) -> retMap.put(loc.id(), lod));
			return retMap;
		}
	);

	public boolean enabled;
	public Map<FileSettings, LodEntry> lods;

	/**
	 * Mutates the given object in place and returns it, so its lods map must be mutable; missing
	 * files get their smallest LOD with chunk and enabled off.
	 */
	public static LocationalLod ensureAllEntries(LocationalLod locationalLod)
	{
		IslandFiles.FILES.forEach((s, settings) -> {
			LodEntry lodEntry = locationalLod.lods.get(settings);
			if (lodEntry == null)
			{
				locationalLod.lods.put(settings, new LodEntry(settings.lods().smallestLod(), false, false));
			}
		});

		return locationalLod;
	}

	public LocationalLod(boolean enabled, Map<FileSettings, LodEntry> lods)
	{
		this.enabled = enabled;
		this.lods = lods;
	}

	public boolean enabled()
	{
		return enabled;
	}

	public Map<FileSettings, LodEntry> lods()
	{
		return lods;
	}
}
