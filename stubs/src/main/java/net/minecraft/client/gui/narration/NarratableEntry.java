// Stand-in for Minecraft's NarratableEntry: marks what a screen reader may narrate.
package net.minecraft.client.gui.narration;

public interface NarratableEntry
{
}
