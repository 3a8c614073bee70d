package steve6472.sblod.client.map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import steve6472.sblod.client.model.FileSettings;
import steve6472.sblod.client.model.IslandFiles;

/**
 * Where an island file's model is placed in the world. The config screen and /sblod pos set edit
 * it in place.
 */
public class IslandPosition
{
	private static final Codec<IslandPosition> ENTRY_CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.INT.fieldOf("x").forGetter(IslandPosition::getX),
		Codec.INT.fieldOf("y").forGetter(IslandPosition::getY),
		Codec.INT.fieldOf("z").forGetter(IslandPosition::getZ)
	).apply(instance, (x, y, z) -> new IslandPosition(null, x, y, z)));

	/**
	 * The whole world_positions map, keyed by island file id. Ids that IslandFiles.FILES lacks are
	 * dropped, as LocationalLod drops its unknown entries.
	 */
	public static final Codec<Map<String, IslandPosition>> CODEC = Codec.unboundedMap(Codec.STRING, ENTRY_CODEC).xmap(map -> {
		Map<String, IslandPosition> positions = new HashMap<>(map.size());
		map.forEach((file, position) -> {
			FileSettings fileSettings = IslandFiles.FILES.get(file);
			if (fileSettings == null)
				return;
			positions.put(file, new IslandPosition(fileSettings, position.x, position.y, position.z));
		});
		return positions;
	}, map -> map);

	private final FileSettings file;
	public int x;
	public int y;
	public int z;

	public IslandPosition(FileSettings file, int x, int y, int z)
	{
		this.file = file;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getZ()
	{
		return z;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public void setZ(int z)
	{
		this.z = z;
	}
}
