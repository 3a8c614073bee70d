// Stand-in for Cloth Config's DropdownMenuBuilder: builds a DropdownBoxEntry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;

import net.minecraft.network.chat.Component;

public class DropdownMenuBuilder<T> extends AbstractFieldBuilder<T, DropdownBoxEntry<T>, DropdownMenuBuilder<T>>
{
    private final Function<String, T> toObject;

    public DropdownMenuBuilder(Component resetButtonKey, Component fieldNameKey, TopCellElementBuilder<T> topCell)
    {
        super(resetButtonKey, fieldNameKey);
        this.value = topCell.value();
        this.toObject = topCell.toObject();
    }

    // No effect: the selections are only suggestions, any text typed into the top cell is taken.
    public DropdownMenuBuilder<T> setSelections(List<T> selections)
    {
        // Unlike Cloth Config, whose builder keeps the list and shows it in the open menu, this
        // stub drops the list.
        return this;
    }

    @Override
    public DropdownBoxEntry<T> build()
    {
        return finishBuilding(new DropdownBoxEntry<>(getFieldNameKey(), value, toObject, getSaveConsumer()));
    }

    public record TopCellElementBuilder<T>(T value, Function<String, T> toObject)
    {
        public static <T> TopCellElementBuilder<T> of(T value, Function<String, T> toObject)
        {
            return new TopCellElementBuilder<>(value, toObject);
        }
    }
}
