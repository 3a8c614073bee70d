// Stand-in for Minecraft's Gizmos: records the debug shapes drawn this frame as text.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class Gizmos
{
    public static final List<String> DRAWN = new ArrayList<>();

    public static void cuboid(AABB box, GizmoStyle style)
    {
        DRAWN.add("cuboid " + box + " " + style);
    }
}
