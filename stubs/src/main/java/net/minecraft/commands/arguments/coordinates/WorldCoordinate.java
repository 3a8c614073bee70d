// Stand-in for Minecraft's WorldCoordinate: one absolute or ~relative coordinate.
package net.minecraft.commands.arguments.coordinates;

public record WorldCoordinate(boolean relative, double value)
{
    public double get(double base)
    {
        return relative ? base + value : value;
    }
}
