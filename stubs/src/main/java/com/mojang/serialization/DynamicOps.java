// Stand-in for DataFixerUpper's DynamicOps: builds and reads values of one format (JSON, NBT).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

// Map keys are plain strings here, as JSON and NBT keys are.
public interface DynamicOps<T>
{
    T empty();

    T createNumeric(Number value);

    default T createBoolean(boolean value)
    {
        return createNumeric((byte) (value ? 1 : 0));
    }

    T createString(String value);

    T createList(Stream<T> values);

    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input)
    {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Map<String, T>> getMapValues(T input);
}
