// Stand-in for Cloth Config's BooleanToggleBuilder: builds a BooleanListEntry.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.network.chat.Component;

/**
 * Cloth Config's builder also has setYesNoTextSupplier for the button labels, which this stub
 * lacks.
 */
public class BooleanToggleBuilder extends AbstractFieldBuilder<Boolean, BooleanListEntry, BooleanToggleBuilder>
{
    public BooleanToggleBuilder(Component resetButtonKey, Component fieldNameKey, boolean value)
    {
        super(resetButtonKey, fieldNameKey);
        this.value = value;
    }

    @Override
    public BooleanListEntry build()
    {
        return finishBuilding(new BooleanListEntry(getFieldNameKey(), value, getSaveConsumer()));
    }
}
