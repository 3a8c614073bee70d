// Stand-in for DataFixerUpper's Codec: decodes and encodes values through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

// Made of functions over raw ops (DynamicOps of Object); the typed methods cast at the edge.
@SuppressWarnings("unchecked")
public record Codec<A>(BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder, BiFunction<DynamicOps<Object>, A, DataResult<Object>> encoder)
{
    public static final Codec<Boolean> BOOL = new Codec<>(DynamicOps::getBooleanValue, (ops, b) -> DataResult.success(ops.createBoolean(b)));
    // Rejects numbers that are not a whole int.
    public static final Codec<Integer> INT = new Codec<>((ops, in) -> ops.getNumberValue(in).flatMap(n -> n.doubleValue() == n.intValue() ? DataResult.success(n.intValue()) : DataResult.error("Not an int: " + n)), (ops, i) -> DataResult.success(ops.createNumeric(i)));
    public static final Codec<String> STRING = new Codec<>(DynamicOps::getStringValue, (ops, s) -> DataResult.success(ops.createString(s)));

    // The second of the pair is the unread rest of the input: always ops.empty() here.
    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input)
    {
        return decoder.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty()));
    }

    public <T> DataResult<Pair<A, T>> decode(Dynamic<T> input)
    {
        return decode(input.ops(), input.value());
    }

    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value)
    {
        return (DataResult<T>) encoder.apply((DynamicOps<Object>) ops, value);
    }

    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values)
    {
        // A bad entry fails the whole map with no partial result, where DataFixerUpper's map codec
        // still returns the good entries alongside the error.
        return new Codec<>((ops, in) -> ops.getMapValues(in).flatMap(m -> DataResult.all(m.entrySet(), e -> keys.decoder.apply(ops, ops.createString(e.getKey()))
            .flatMap(k -> values.decoder.apply(ops, e.getValue()).mapError(x -> k + ": " + x).map(v -> Pair.of(k, v))))).map(l -> Collections.unmodifiableMap(toMap(l))),
            (ops, map) -> DataResult.all(map.entrySet(), e -> keys.encoder.apply(ops, e.getKey()).flatMap(ops::getStringValue)
                .flatMap(k -> values.encoder.apply(ops, e.getValue()).map(v -> Pair.of(k, v)))).map(l -> ops.createMap(toMap(l))));
    }

    private static <K, V> Map<K, V> toMap(List<Pair<K, V>> pairs)
    {
        Map<K, V> map = new LinkedHashMap<>();
        pairs.forEach(p -> map.put(p.first(), p.second()));
        return map;
    }

    public Codec<List<A>> listOf()
    {
        // Likewise stops at the first bad element with no partial list, unlike DataFixerUpper's
        // list codec, which keeps the elements that did decode.
        return new Codec<>((ops, in) -> ops.getStream(in).flatMap(s -> DataResult.all(s.toList(), e -> decoder.apply(ops, e))).map(List::copyOf),
            (ops, list) -> DataResult.all(list, a -> encoder.apply(ops, a)).map(l -> ops.createList(l.stream())));
    }

    public <B> Codec<B> flatXmap(Function<? super A, DataResult<B>> to, Function<? super B, DataResult<A>> from)
    {
        return new Codec<>((ops, in) -> decoder.apply(ops, in).flatMap(to), (ops, b) -> from.apply(b).flatMap(a -> encoder.apply(ops, a)));
    }

    public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from)
    {
        return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
    }

    // A missing field is an error.
    public MapCodec<A> fieldOf(String name)
    {
        return new MapCodec<>((ops, m) -> m.containsKey(name) ? decoder.apply(ops, m.get(name)).mapError(e -> name + ": " + e) : DataResult.error("No key " + name),
            (ops, a) -> encoder.apply(ops, a).map(t -> Map.of(name, t)));
    }

    // A missing field decodes to the default, a present but bad one is an error; the default is not written.
    public MapCodec<A> optionalFieldOf(String name, A defaultValue)
    {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>((ops, m) -> m.containsKey(name) ? field.decoder().apply(ops, m) : DataResult.success(defaultValue),
            (ops, a) -> Objects.equals(a, defaultValue) ? DataResult.success(Map.of()) : field.encoder().apply(ops, a));
    }
}
