/*
 * Mutable per-file LOD setting made of a level plus chunk and enabled flags. Every codec field is
 * optional, so an empty object decodes as level 0 with both flags false.
 */
package steve6472.sblod.client.map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class LodEntry
{
	public static final Codec<LodEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.INT.optionalFieldOf("lod", 0).forGetter(LodEntry::lod),
		Codec.BOOL.optionalFieldOf("chunk", false).forGetter(LodEntry::chunk),
		Codec.BOOL.optionalFieldOf("enabled", false).forGetter(LodEntry::enabled)
		).apply(instance, LodEntry::new));

	public int lod;
	public boolean chunk;
	public boolean enabled;

	public LodEntry(int lod, boolean chunk, boolean enabled)
	{
		this.lod = lod;
		this.chunk = chunk;
		this.enabled = enabled;
	}

	public int lod()
	{
		return lod;
	}

	public boolean chunk()
	{
		return chunk;
	}

	public boolean enabled()
	{
		return enabled;
	}
}
