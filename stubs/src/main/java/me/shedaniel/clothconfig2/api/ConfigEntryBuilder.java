// Stand-in for Cloth Config's ConfigEntryBuilder: starts the builders of the entry kinds.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder
{
    public Component getResetButtonKey()
    {
        // A fixed literal here, where Cloth Config returns a translatable text.
        return Component.literal("Reset");
    }

    public IntFieldBuilder startIntField(Component fieldName, int value)
    {
        return new IntFieldBuilder(getResetButtonKey(), fieldName, value, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public IntFieldBuilder startIntSlider(Component fieldName, int value, int min, int max)
    {
        // Gives an IntFieldBuilder, not Cloth Config's IntSliderBuilder, so a slider and a field
        // build the same entry.
        return new IntFieldBuilder(getResetButtonKey(), fieldName, value, min, max);
    }

    public BooleanToggleBuilder startBooleanToggle(Component fieldName, boolean value)
    {
        return new BooleanToggleBuilder(getResetButtonKey(), fieldName, value);
    }

    public <T> DropdownMenuBuilder<T> startDropdownMenu(Component fieldName, DropdownMenuBuilder.TopCellElementBuilder<T> topCell)
    {
        return new DropdownMenuBuilder<>(getResetButtonKey(), fieldName, topCell);
    }

    public SubCategoryBuilder startSubCategory(Component fieldName)
    {
        return new SubCategoryBuilder(getResetButtonKey(), fieldName);
    }
}
