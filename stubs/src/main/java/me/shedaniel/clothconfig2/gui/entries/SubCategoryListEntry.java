// Stand-in for Cloth Config's SubCategoryListEntry: a titled group of entries that its button expands and collapses.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class SubCategoryListEntry extends TooltipListEntry<List<TooltipListEntry<?>>>
{
    private boolean expanded;
    /**
     * Cloth Config toggles by a click anywhere on the title row, which it draws with an arrow; in
     * this stub only this 20-pixel button, labelled + or -, toggles.
     */
    private final Button toggle = Button.builder(Component.empty(), _ -> expanded = !expanded).bounds(0, 0, 20, 20).build();

    public SubCategoryListEntry(Component fieldName, List<TooltipListEntry<?>> entries, boolean expanded)
    {
        super(fieldName, null, false);
        this.value = entries;
        this.expanded = expanded;
    }

    @Override
    public Optional<Component> getError()
    {
        return firstError(value);
    }

    @Override
    public void save()
    {
        value.forEach(TooltipListEntry::save);
    }

    @Override
    public int getItemHeight()
    {
        return 24 + (expanded ? value.stream().filter(TooltipListEntry::isDisplayed).mapToInt(TooltipListEntry::getItemHeight).sum() : 0);
    }

    @Override
    public List<GuiEventListener> children()
    {
        List<GuiEventListener> children = new ArrayList<>(List.of(toggle));
        if (expanded)
            children.addAll(value);
        return children;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta)
    {
        toggle.setMessage(Component.literal(expanded ? "-" : "+"));
        toggle.setX(x);
        toggle.setY(y);
        toggle.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(Minecraft.getInstance().font, getDisplayedFieldName(), x + 24, y + 6, getPreferredTextColor());
        if (expanded)
            extractAll(value, graphics, x + 12, y + 24, entryWidth - 12, mouseX, mouseY, delta);
    }
}
