// Stand-in for Minecraft's Vec3: an immutable double vector.
package net.minecraft.world.phys;

import org.joml.Vector3f;

public class Vec3
{
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3f toVector3f()
    {
        return new Vector3f((float) x, (float) y, (float) z);
    }

    @Override
    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
