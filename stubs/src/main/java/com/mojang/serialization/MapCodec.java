// Stand-in for DataFixerUpper's MapCodec: decodes and encodes some named fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

// The decoder reads its fields from the whole map; the encoder returns the entries it writes.
public record MapCodec<A>(BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<A>> decoder, BiFunction<DynamicOps<Object>, A, DataResult<Map<String, Object>>> encoder)
{
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter)
    {
        return new RecordCodecBuilder<>(getter, this);
    }

    public Codec<A> codec()
    {
        return new Codec<>((ops, in) -> ops.getMapValues(in).flatMap(m -> decoder.apply(ops, m)), (ops, a) -> encoder.apply(ops, a).map(ops::createMap));
    }
}
