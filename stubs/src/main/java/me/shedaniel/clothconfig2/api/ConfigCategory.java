// Stand-in for Cloth Config's ConfigCategory: a named list of entries.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.network.chat.Component;

public record ConfigCategory(Component name, List<TooltipListEntry<?>> entries)
{
    public ConfigCategory addEntry(TooltipListEntry<?> entry)
    {
        entries.add(entry);
        return this;
    }
}
