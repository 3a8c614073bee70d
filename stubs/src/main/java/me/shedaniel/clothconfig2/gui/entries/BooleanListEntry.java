// Stand-in for Cloth Config's BooleanListEntry: a yes/no entry edited through its toggle button.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class BooleanListEntry extends TooltipListEntry<Boolean>
{
    /**
     * The button has no label or position and is never drawn, unlike Cloth Config's Yes/No button.
     */
    private final Button toggle = Button.builder(Component.empty(), _ ->
    {
        if (isEditable())
            value = !value;
    }).build();

    public BooleanListEntry(Component fieldName, boolean value, Consumer<Boolean> saveConsumer)
    {
        super(fieldName, value, saveConsumer);
    }

    @Override
    public List<Button> children()
    {
        return List.of(toggle);
    }
}
