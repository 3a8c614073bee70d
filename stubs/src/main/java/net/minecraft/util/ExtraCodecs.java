// Stand-in for Minecraft's ExtraCodecs: the int range codec.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Function;

public final class ExtraCodecs
{
    // An int in [min, max]; others are an error both when decoding and encoding.
    public static Codec<Integer> intRange(int min, int max)
    {
        Function<Integer, DataResult<Integer>> check = v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error("Value " + v + " outside of [" + min + ", " + max + "]");
        return Codec.INT.flatXmap(check, check);
    }
}
