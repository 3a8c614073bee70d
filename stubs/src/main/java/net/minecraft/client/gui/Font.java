// Stand-in for Minecraft's Font: a fixed-width font that measures text, usable without a running game.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font
{
    static final int CHAR_WIDTH = 6;

    public int width(Component text)
    {
        return text.getString().length() * CHAR_WIDTH;
    }
}
