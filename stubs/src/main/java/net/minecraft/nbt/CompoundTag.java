// Stand-in for Minecraft's CompoundTag: named tags, in insertion order (NBT type 10).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag
{
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public Optional<CompoundTag> asCompound()
    {
        return Optional.of(this);
    }

    public Tag put(String key, Tag tag)
    {
        return tags.put(key, tag);
    }

    public void putInt(String key, int value)
    {
        put(key, new IntTag(value));
    }

    public void putString(String key, String value)
    {
        put(key, StringTag.valueOf(value));
    }

    public void putByteArray(String key, byte[] value)
    {
        put(key, new ByteArrayTag(value));
    }

    public void putIntArray(String key, int[] value)
    {
        put(key, new IntArrayTag(value));
    }

    public void putLongArray(String key, long[] value)
    {
        put(key, new LongArrayTag(value));
    }

    public Optional<String> getString(String key)
    {
        return tags.get(key) instanceof StringTag(String v) ? Optional.of(v) : Optional.empty();
    }

    public Optional<byte[]> getByteArray(String key)
    {
        return tags.get(key) instanceof ByteArrayTag(byte[] v) ? Optional.of(v) : Optional.empty();
    }

    public Optional<int[]> getIntArray(String key)
    {
        return tags.get(key) instanceof IntArrayTag(int[] v) ? Optional.of(v) : Optional.empty();
    }

    public Optional<long[]> getLongArray(String key)
    {
        return tags.get(key) instanceof LongArrayTag(long[] v) ? Optional.of(v) : Optional.empty();
    }

    // Any number tag, as an int.
    public int getIntOr(String key, int defaultValue)
    {
        // Double and float tags are cut toward zero here (-1.5 gives -1); the game's numeric tags
        // floor them (-2).
        return tags.getOrDefault(key, EndTag.INSTANCE).asNumber().map(Number::intValue).orElse(defaultValue);
    }

    public ListTag getListOrEmpty(String key)
    {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    /**
     * Prints Java map text; the game's tags print as SNBT.
     */
    @Override
    public String toString()
    {
        return tags.toString();
    }
}
