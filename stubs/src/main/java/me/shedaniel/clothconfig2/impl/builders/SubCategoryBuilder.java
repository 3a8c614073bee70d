// Stand-in for Cloth Config's SubCategoryBuilder: collects entries into a SubCategoryListEntry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;

import net.minecraft.network.chat.Component;

/**
 * Cloth Config's SubCategoryBuilder is itself a List of entries, but this stub offers only add.
 */
public class SubCategoryBuilder extends AbstractFieldBuilder<List<TooltipListEntry<?>>, SubCategoryListEntry, SubCategoryBuilder>
{
    private boolean expanded;

    public SubCategoryBuilder(Component resetButtonKey, Component fieldNameKey)
    {
        super(resetButtonKey, fieldNameKey);
        this.value = new ArrayList<>();
    }

    public boolean add(TooltipListEntry<?> entry)
    {
        return value.add(entry);
    }

    public SubCategoryBuilder setExpanded(boolean expanded)
    {
        this.expanded = expanded;
        return this;
    }

    @Override
    public SubCategoryListEntry build()
    {
        return finishBuilding(new SubCategoryListEntry(getFieldNameKey(), List.copyOf(value), expanded));
    }
}
