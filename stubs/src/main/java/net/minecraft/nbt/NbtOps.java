// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags; list and number-array tags both read as lists.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public enum NbtOps implements DynamicOps<Tag>
{
    INSTANCE;

    public Tag empty()
    {
        return EndTag.INSTANCE;
    }

    // The tag type follows the number's class: an Integer gives an IntTag.
    public Tag createNumeric(Number value)
    {
        // The game's NbtOps makes a DoubleTag here whatever the number's class.
        return switch (value)
        {
            case Byte b -> new ByteTag(b);
            case Short s -> new ShortTag(s);
            case Integer i -> new IntTag(i);
            case Long l -> new LongTag(l);
            case Float f -> new FloatTag(f);
            default -> new DoubleTag(value.doubleValue());
        };
    }

    public Tag createString(String value)
    {
        return StringTag.valueOf(value);
    }

    public Tag createList(Stream<Tag> values)
    {
        // Always a ListTag, and mixed types throw in ListTag.add; the game's NbtOps builds array
        // tags from all-byte, all-int or all-long streams and wraps mixed elements.
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    public Tag createMap(Map<String, Tag> entries)
    {
        CompoundTag tag = new CompoundTag();
        tag.tags.putAll(entries);
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag input)
    {
        return input.asNumber().map(DataResult::success).orElseGet(() -> DataResult.error("Not a number: " + input));
    }

    public DataResult<String> getStringValue(Tag input)
    {
        return input.asString().map(DataResult::success).orElseGet(() -> DataResult.error("Not a string: " + input));
    }

    public DataResult<Stream<Tag>> getStream(Tag input)
    {
        return switch (input)
        {
            case ListTag list -> DataResult.success(list.stream());
            case ByteArrayTag(byte[] a) -> DataResult.success(IntStream.range(0, a.length).mapToObj(i -> new ByteTag(a[i])));
            case IntArrayTag(int[] a) -> DataResult.success(IntStream.of(a).mapToObj(IntTag::new));
            case LongArrayTag(long[] a) -> DataResult.success(LongStream.of(a).mapToObj(LongTag::new));
            default -> DataResult.error("Not a list: " + input);
        };
    }

    public DataResult<Map<String, Tag>> getMapValues(Tag input)
    {
        return input instanceof CompoundTag c ? DataResult.success(c.tags) : DataResult.error("Not a compound: " + input);
    }
}
