// Stand-in for Minecraft's Camera: view, projection and frustum from a position, yaw and pitch.
package net.minecraft.client;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class Camera
{
    public final Matrix4f view, projection;
    private final Frustum frustum;

    // Yaw 0 looks toward +z, 90 toward -x; positive pitch looks down. 70 degrees of view, 854x480.
    public Camera(Vec3 pos, float yaw, float pitch, float far)
    {
        view = new Matrix4f().rotateX((float) Math.toRadians(pitch)).rotateY((float) Math.toRadians(yaw + 180));
        projection = new Matrix4f().perspective((float) Math.toRadians(70), 854 / 480f, 0.05f, far);
        frustum = new Frustum(new Matrix4f(projection).mul(view), pos);
    }

    public Frustum getCapturedFrustum()
    {
        return null;
    }

    public Frustum getCullFrustum()
    {
        return frustum;
    }
}
