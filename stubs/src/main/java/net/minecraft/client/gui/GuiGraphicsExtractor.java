// Stand-in for Minecraft's GuiGraphicsExtractor: collects the drawn text so a screen can be printed as lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor
{
    private record Draw(int x, int y, String text)
    {
    }

    private final List<Draw> draws = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color)
    {
        draws.add(new Draw(x, y, text.getString()));
    }

    public void centeredText(Font font, Component text, int x, int y, int color)
    {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    // One line per drawn y, top to bottom; each text at column x / 6 (a character's width), pushed
    // right past any earlier text on its line. Colours are dropped.
    public List<String> lines()
    {
        var rows = new TreeMap<Integer, StringBuilder>();
        draws.stream().sorted(Comparator.comparingInt(Draw::x)).forEach(d ->
        {
            StringBuilder line = rows.computeIfAbsent(d.y, _ -> new StringBuilder());
            line.append(" ".repeat(Math.max(d.x / Font.CHAR_WIDTH - line.length(), line.isEmpty() ? 0 : 1))).append(d.text);
        });
        return rows.values().stream().map(StringBuilder::toString).toList();
    }
}
