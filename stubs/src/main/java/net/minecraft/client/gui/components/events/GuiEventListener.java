// Stand-in for Minecraft's GuiEventListener: marks what a screen or an entry lists as its children.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener
{
}
