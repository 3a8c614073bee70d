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

    private DataResult<Map<String, Object>> encode(DynamicOps<Object> ops, O value)
    {
        return field.encoder().apply(ops, getter.apply(value));
    }

    public static final class Instance<O>
    {
        /**
         * DataFixerUpper's builder has group overloads for up to sixteen fields; here only the
         * two-, three- and four-field ones exist.
         */
        public <A, B> Group<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b)
        {
            return new Group<>(List.of(a, b), (f, v) -> f.apply((A) v[0], (B) v[1]));
        }

        public <A, B, C> Group<O, Function3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c)
        {
            return new Group<>(List.of(a, b, c), (f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2]));
        }

        public <A, B, C, D> Group<O, Function4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d)
        {
            return new Group<>(List.of(a, b, c, d), (f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    // The fields, and how a constructor of type F is called with their values.
    public record Group<O, F>(List<RecordCodecBuilder<O, ?>> fields, BiFunction<F, Object[], O> call)
    {
        // Decodes the fields in order (the first error wins), then calls the constructor.
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F constructor)
        {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>((ops, m) -> DataResult.all(fields, f -> f.field.decoder().apply(ops, m)).map(l -> call.apply(constructor, l.toArray())),
                (ops, o) -> DataResult.all(fields, f -> f.encode(ops, o)).map(l ->
                {
                    Map<String, Object> map = new LinkedHashMap<>();
                    l.forEach(map::putAll);
                    return map;
                })));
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
