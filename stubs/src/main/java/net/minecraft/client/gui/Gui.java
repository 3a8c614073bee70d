// Stand-in for Minecraft's Gui: the in-game overlay, here only the way to open a screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui
{
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft)
    {
        this.minecraft = minecraft;
    }

    public void setScreen(Screen screen)
    {
        minecraft.setScreenAndShow(screen);
    }
}
