// Stand-in for Cloth Config's DropdownBoxEntry: a value typed into its top cell.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class DropdownBoxEntry<T> extends TooltipListEntry<T>
{
    private final Function<String, T> toObject;

    public DropdownBoxEntry(Component fieldName, T value, Function<String, T> toObject, Consumer<T> saveConsumer)
    {
        super(fieldName, value, saveConsumer);
        this.toObject = toObject;
    }

    // Stands in for typing into the top cell: the text becomes the value through toObject; ignored while not editable.
    public void setValue(String text)
    {
        if (isEditable())
            value = toObject.apply(text);
    }
}
