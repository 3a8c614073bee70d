// Stand-in for Minecraft's Frustum: tests boxes against a camera's view volume.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.FrustumIntersection;
import org.joml.Matrix4fc;

public class Frustum
{
    private final FrustumIntersection intersection;
    private final Vec3 camera;

    /**
     * Minecraft's Frustum takes view and projection separately and gets the camera through
     * prepare.
     */
    public Frustum(Matrix4fc projectionView, Vec3 camera)
    {
        intersection = new FrustumIntersection(projectionView);
        this.camera = camera;
    }

    public boolean isVisible(AABB box)
    {
        return intersection.testAab((float) (box.minX() - camera.x), (float) (box.minY() - camera.y), (float) (box.minZ() - camera.z),
            (float) (box.maxX() - camera.x), (float) (box.maxY() - camera.y), (float) (box.maxZ() - camera.z));
    }
}
