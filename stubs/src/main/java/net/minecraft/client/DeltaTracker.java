// Stand-in for Minecraft's DeltaTracker: a parameter type of LevelRenderer.render.
package net.minecraft.client;

public interface DeltaTracker
{
}
