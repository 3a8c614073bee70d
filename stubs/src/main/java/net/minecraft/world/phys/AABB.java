// Stand-in for Minecraft's AABB: a double box.
package net.minecraft.world.phys;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.joml.Vector3f;

/**
 * Unlike Minecraft's AABB, corners out of order aren't swapped here.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
{
    public static AABB of(BoundingBox box)
    {
        return new AABB(box.minX(), box.minY(), box.minZ(), box.maxX() + 1, box.maxY() + 1, box.maxZ() + 1);
    }

    public AABB move(Vector3f by)
    {
        return new AABB(minX + by.x, minY + by.y, minZ + by.z, maxX + by.x, maxY + by.y, maxZ + by.z);
    }
}
