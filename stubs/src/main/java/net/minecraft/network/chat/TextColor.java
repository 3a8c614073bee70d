// Stand-in for Minecraft's TextColor: a named RGB colour.
package net.minecraft.network.chat;

public record TextColor(int value, String name)
{
    public static final TextColor RED = new TextColor(0xFF5555, "red");

    public String serialize()
    {
        return name;
    }
}
