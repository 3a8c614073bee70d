// Stand-in for Cloth Config's int field and int slider entries: an int kept within its range.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class IntegerListEntry extends TooltipListEntry<Integer>
{
    private final int min, max;

    public IntegerListEntry(Component fieldName, int value, int min, int max, Consumer<Integer> saveConsumer)
    {
        super(fieldName, value, saveConsumer);
        this.min = min;
        this.max = max;
    }

    // Stands in for typing into the field or dragging the slider: clamped, ignored while not editable.
    public void setValue(int value)
    {
        if (isEditable())
            this.value = Math.clamp(value, min, max);
    }
}
