// Stand-in for Minecraft's GuiGraphicsExtractor: collects the drawn text so a screen can be printed as lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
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

    /**
     * The drawn text as a text-mode screen: one line per drawn y, top to bottom; each text at
     * column x / 6 (a character's width), pushed right past any earlier text on its line. Colours are dropped.
     */
    public List<String> lines()
    {
        Map<Integer, List<Draw>> rows = new TreeMap<>();
        draws.forEach(d -> rows.computeIfAbsent(d.y, _ -> new ArrayList<>()).add(d));
        List<String> lines = new ArrayList<>();
        for (List<Draw> row : rows.values())
        {
            StringBuilder line = new StringBuilder();
            row.sort(Comparator.comparingInt(Draw::x));
            for (Draw d : row)
            {
                int column = Math.max(d.x / Font.CHAR_WIDTH, line.isEmpty() ? 0 : line.length() + 1);
                line.append(" ".repeat(column - line.length())).append(d.text);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
