// Stand-in for Minecraft's Screen: a titled screen with widgets, opened by Minecraft.setScreenAndShow.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen
{
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    protected int width;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title)
    {
        this.title = title;
    }

    /**
     * The height argument is ignored here, while Minecraft's Screen stores it with the width
     * before building the widgets.
     */
    public void init(Minecraft minecraft, int width, int height)
    {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        widgets.clear();
        init();
    }

    protected void init()
    {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget)
    {
        widgets.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> children()
    {
        return widgets;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
    {
        widgets.forEach(w -> w.extractRenderState(graphics, mouseX, mouseY, partialTick));
    }
}
