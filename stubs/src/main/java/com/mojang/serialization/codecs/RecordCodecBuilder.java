// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record of 2 to 4 named fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> field)
{
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder)
    {
        return builder.apply(new Instance<>()).field.codec();
    }

    private <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, O value)
    {
        return field.encode(getter.apply(value), ops);
    }

    /**
     * Decodes the fields in order (the first error wins), then calls the constructor.
     */
    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor)
    {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>((ops, m) -> DataResult.all(fields, f -> f.field.decode(ops, m)).map(l -> constructor.apply(l.toArray())),
            (ops, o) -> DataResult.all(fields, f -> f.encode(ops, o)).map(l ->
            {
                Map<String, Object> map = new LinkedHashMap<>();
                l.forEach(map::putAll);
                return map;
            })));
    }

    public static final class Instance<O>
    {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b)
        {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c)
        {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d)
        {
            return new P4<>(List.of(a, b, c, d));
        }
    }

    public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields)
    {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> f)
        {
            return build(fields, v -> f.apply((A) v[0], (B) v[1]));
        }
    }

    public record P3<O, A, B, C>(List<RecordCodecBuilder<O, ?>> fields)
    {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> f)
        {
            return build(fields, v -> f.apply((A) v[0], (B) v[1], (C) v[2]));
        }
    }

    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields)
    {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> f)
        {
            return build(fields, v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    public interface Function3<A, B, C, R>
    {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R>
    {
        R apply(A a, B b, C c, D d);
    }
}
