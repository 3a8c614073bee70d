// Stand-in for Minecraft's chat Component: literal or translatable text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component
{
    private final String text;
    private final boolean translatable;
    private TextColor color;

    private Component(String text, boolean translatable)
    {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text)
    {
        return new Component(text, false);
    }

    /**
     * Resolved through the loaded mods' assets/modid/lang/en_us.json; an unknown key shows as itself.
     */
    public static Component translatable(String key)
    {
        return new Component(key, true);
    }

    public static Component empty()
    {
        return literal("");
    }

    public Component withColor(TextColor color)
    {
        this.color = color;
        return this;
    }

    public TextColor getColor()
    {
        return color;
    }

    public String getString()
    {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public String toString()
    {
        return getString();
    }
}
