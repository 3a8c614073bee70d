// Stand-in for Cloth Config's int field and int slider builders: builds an IntegerListEntry with its range.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;

import net.minecraft.network.chat.Component;

public class IntFieldBuilder extends AbstractFieldBuilder<Integer, IntegerListEntry, IntFieldBuilder>
{
    private final int min, max;

    public IntFieldBuilder(Component resetButtonKey, Component fieldNameKey, int value, int min, int max)
    {
        super(resetButtonKey, fieldNameKey);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    @Override
    public IntegerListEntry build()
    {
        return finishBuilding(new IntegerListEntry(getFieldNameKey(), value, min, max, getSaveConsumer()));
    }
}
