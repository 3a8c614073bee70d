// Stand-in for Minecraft's Vec3i: an immutable integer vector.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;

import org.joml.Vector3i;

public class Vec3i
{
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
    // A list of three ints (in NBT also an int array); any other length is an error.
    public static final Codec<Vec3i> CODEC = Codec.INT.listOf().flatXmap(
        l -> l.size() == 3 ? DataResult.success(new Vec3i(l.get(0), l.get(1), l.get(2))) : DataResult.error("Not 3 ints: " + l),
        v -> DataResult.success(List.of(v.x, v.y, v.z)));

    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getZ()
    {
        return z;
    }

    public Vector3i toMutable()
    {
        return new Vector3i(x, y, z);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode()
    {
        return (y + z * 31) * 31 + x;
    }

    /**
     * Prints [x, y, z]; the game's Vec3i prints the class name with named x, y and z fields.
     */
    @Override
    public String toString()
    {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
