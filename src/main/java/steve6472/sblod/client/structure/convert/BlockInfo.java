package steve6472.sblod.client.structure.convert;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Vec3i;

/**
 * One entry of a structure file's blocks list: a position and an index into its palette.
 */
public record BlockInfo(Vec3i pos, int state)
{
    public static final Codec<BlockInfo> CODEC = RecordCodecBuilder.create(instance -> instance
        .group
            (
                Vec3i.CODEC.fieldOf("pos").forGetter(BlockInfo::pos),
                Codec.INT.fieldOf("state").forGetter(BlockInfo::state)
            )
            .apply(instance, BlockInfo::new)
    );
}
