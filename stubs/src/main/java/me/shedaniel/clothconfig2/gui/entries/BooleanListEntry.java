// Stand-in for Cloth Config's BooleanListEntry: a yes/no entry edited through its toggle button.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class BooleanListEntry extends TooltipListEntry<Boolean>
{
    /**
     * A press flips the value while the entry is editable.
     */
    private final Button toggle = Button.builder(Component.empty(), _ ->
    {
        if (isEditable())
            value = !value;
    }).build();

    public BooleanListEntry(Component fieldName, boolean value, Supplier<Boolean> defaultValue, Consumer<Boolean> saveConsumer)
    {
        super(fieldName, null, false);
        this.original = this.value = value;
        this.defaultValue = defaultValue;
        this.saveCallback = saveConsumer;
    }

    @Override
    public List<Button> children()
    {
        return List.of(toggle);
    }
}
