// Stand-in for Minecraft's WorldCoordinates: the three coordinates of a position argument.
package net.minecraft.commands.arguments.coordinates;

public record WorldCoordinates(WorldCoordinate x, WorldCoordinate y, WorldCoordinate z)
{
}
