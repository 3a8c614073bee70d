// Stand-in for Minecraft's GizmoStyle: a gizmo's stroke colour.
package net.minecraft.gizmos;

public record GizmoStyle(int strokeColor)
{
    public static GizmoStyle stroke(int color)
    {
        return new GizmoStyle(color);
    }
}
