// Stand-in for Minecraft's LocalPlayer: the position and rotation that the launcher's tp line sets.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec3;

public class LocalPlayer
{
    private Vec3 position = new Vec3(0, 64, 0);
    private float yRot;
    private float xRot;

    public Vec3 position()
    {
        return position;
    }

    /**
     * Yaw in degrees: 0 looks toward +z, 90 toward -x.
     */
    public float getYRot()
    {
        return yRot;
    }

    /**
     * Pitch in degrees: positive looks down.
     */
    public float getXRot()
    {
        return xRot;
    }

    public void moveTo(Vec3 position, float yRot, float xRot)
    {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
