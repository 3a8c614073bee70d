// Stand-in for Minecraft's NbtIo: reads and writes gzipped NBT files in the game's binary format.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo
{
    // The tag classes, at their NBT type ids.
    private static final List<Class<?>> TYPES = List.of(EndTag.class, ByteTag.class, ShortTag.class, IntTag.class, LongTag.class, FloatTag.class, DoubleTag.class,
        ByteArrayTag.class, StringTag.class, ListTag.class, CompoundTag.class, IntArrayTag.class, LongArrayTag.class);

    static int id(Tag tag)
    {
        return TYPES.indexOf(tag.getClass());
    }

    // Reads a root compound (its name is dropped) and closes the stream.
    public static CompoundTag readCompressed(InputStream stream, NbtAccounter accounter) throws IOException
    {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream))))
        {
            if (in.readByte() != 10)
                throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (CompoundTag) read(10, in, accounter, 0);
        }
    }

    // Writes the tag as a root compound with an empty name.
    public static void writeCompressed(CompoundTag tag, Path path) throws IOException
    {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))))
        {
            write("", tag, out);
        }
    }

    private static void write(String name, Tag tag, DataOutput out) throws IOException
    {
        out.writeByte(id(tag));
        out.writeUTF(name);
        write(tag, out);
    }

    // Writes the payload, without type id or name.
    private static void write(Tag tag, DataOutput out) throws IOException
    {
        switch (tag)
        {
            case ByteTag(byte v) -> out.writeByte(v);
            case ShortTag(short v) -> out.writeShort(v);
            case IntTag(int v) -> out.writeInt(v);
            case LongTag(long v) -> out.writeLong(v);
            case FloatTag(float v) -> out.writeFloat(v);
            case DoubleTag(double v) -> out.writeDouble(v);
            case StringTag(String v) -> out.writeUTF(v);
            case ByteArrayTag(byte[] v) ->
            {
                out.writeInt(v.length);
                out.write(v);
            }
            case IntArrayTag(int[] v) ->
            {
                out.writeInt(v.length);
                for (int i : v)
                    out.writeInt(i);
            }
            case LongArrayTag(long[] v) ->
            {
                out.writeInt(v.length);
                for (long l : v)
                    out.writeLong(l);
            }
            case ListTag list ->
            {
                out.writeByte(list.isEmpty() ? 0 : id(list.getFirst()));
                out.writeInt(list.size());
                for (Tag t : list)
                    write(t, out);
            }
            case CompoundTag compound ->
            {
                for (Map.Entry<String, Tag> e : compound.tags.entrySet())
                    write(e.getKey(), e.getValue(), out);
                out.writeByte(0);
            }
            default ->
            {
            }
        }
    }

    private static Tag read(int id, DataInput in, NbtAccounter acc, int depth) throws IOException
    {
        if (depth > 512)
            throw new IOException("NBT nested deeper than 512");
        // Charges only raw payload sizes (4 bytes for an int); the game's accounter adds per-tag
        // object overheads, so a quota admits more data here than in the game.
        acc.accountBytes(id == 4 || id == 6 ? 8 : id == 2 ? 2 : id < 2 ? 1 : 4);
        return switch (id)
        {
            case 1 -> new ByteTag(in.readByte());
            case 2 -> new ShortTag(in.readShort());
            case 3 -> new IntTag(in.readInt());
            case 4 -> new LongTag(in.readLong());
            case 5 -> new FloatTag(in.readFloat());
            case 6 -> new DoubleTag(in.readDouble());
            case 7 ->
            {
                byte[] a = new byte[length(in, acc, 1)];
                in.readFully(a);
                yield new ByteArrayTag(a);
            }
            case 8 -> StringTag.valueOf(string(in, acc));
            case 9 ->
            {
                byte type = in.readByte();
                int n = length(in, acc, 0);
                if (type == 0 && n > 0)
                    throw new IOException("List of " + n + " tags without a type");
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++)
                    list.add(read(type, in, acc, depth + 1));
                yield list;
            }
            case 10 ->
            {
                CompoundTag tag = new CompoundTag();
                for (byte type; (type = in.readByte()) != 0; )
                    tag.put(string(in, acc), read(type, in, acc, depth + 1));
                yield tag;
            }
            case 11 ->
            {
                int[] a = new int[length(in, acc, 4)];
                for (int i = 0; i < a.length; i++)
                    a[i] = in.readInt();
                yield new IntArrayTag(a);
            }
            case 12 ->
            {
                long[] a = new long[length(in, acc, 8)];
                for (int i = 0; i < a.length; i++)
                    a[i] = in.readLong();
                yield new LongArrayTag(a);
            }
            default -> throw new IOException("Unknown NBT tag type " + id);
        };
    }

    // Reads an element count and accounts its elements before anything is allocated.
    private static int length(DataInput in, NbtAccounter acc, int elementSize) throws IOException
    {
        int n = in.readInt();
        if (n < 0)
            throw new IOException("Negative NBT length " + n);
        acc.accountBytes((long) n * elementSize);
        return n;
    }

    private static String string(DataInput in, NbtAccounter acc) throws IOException
    {
        String s = in.readUTF();
        acc.accountBytes(2 + s.length());
        return s;
    }
}
