// Stand-in for DataFixerUpper's JsonOps: DynamicOps over Gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.stream.Stream;

public enum JsonOps implements DynamicOps<JsonElement>
{
    INSTANCE;

    public JsonElement empty()
    {
        return JsonNull.INSTANCE;
    }

    public JsonElement createNumeric(Number value)
    {
        return new JsonPrimitive(value);
    }

    public JsonElement createBoolean(boolean value)
    {
        return new JsonPrimitive(value);
    }

    public JsonElement createString(String value)
    {
        return new JsonPrimitive(value);
    }

    public JsonElement createList(Stream<JsonElement> values)
    {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    public JsonElement createMap(Map<String, JsonElement> entries)
    {
        JsonObject object = new JsonObject();
        entries.forEach(object::add);
        return object;
    }

    public DataResult<Number> getNumberValue(JsonElement input)
    {
        // Booleans are rejected here, while DataFixerUpper's JsonOps reads true and false as 1 and
        // 0.
        return input instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input)
    {
        // Numbers are rejected here, while DataFixerUpper's JsonOps reads a nonzero number as
        // true.
        return input instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : DataResult.error("Not a boolean: " + input);
    }

    public DataResult<String> getStringValue(JsonElement input)
    {
        // Numbers are rejected here, while DataFixerUpper's JsonOps returns their text as the
        // string.
        return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error("Not a string: " + input);
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input)
    {
        return input instanceof JsonArray a ? DataResult.success(a.asList().stream()) : DataResult.error("Not a list: " + input);
    }

    public DataResult<Map<String, JsonElement>> getMapValues(JsonElement input)
    {
        return input instanceof JsonObject o ? DataResult.success(o.asMap()) : DataResult.error("Not a map: " + input);
    }
}
