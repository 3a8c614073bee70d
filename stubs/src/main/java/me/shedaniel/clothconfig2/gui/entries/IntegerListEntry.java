// Stand-in for Cloth Config's int field and int slider entries: an int kept within its range.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class IntegerListEntry extends TooltipListEntry<Integer>
{
    private final int min, max;

    public IntegerListEntry(Component fieldName, int value, int min, int max, Supplier<Integer> defaultValue, Consumer<Integer> saveConsumer)
    {
        super(fieldName, null, false);
        this.original = this.value = value;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.saveCallback = saveConsumer;
    }

    /**
     * Stands in for typing into the field or dragging the slider: clamped into the range, ignored
     * while not editable.
     */
    public void setValue(int value)
    {
        if (isEditable())
            this.value = Math.clamp(value, min, max);
    }
}
