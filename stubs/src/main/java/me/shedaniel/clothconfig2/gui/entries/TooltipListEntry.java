// Stand-in for Cloth Config's entries' base: value, requirements, error, save, drawing.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.Requirement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class TooltipListEntry<T> implements GuiEventListener
{
    protected Consumer<T> saveCallback;
    protected T value, original;
    private final Component fieldName;
    private Supplier<Optional<Component>> errorSupplier = Optional::empty;
    private Requirement requirement, displayRequirement;

    // Tooltips are not kept (nothing hovers in the text output), nor requiresRestart.
    public TooltipListEntry(Component fieldName, Supplier<Optional<Component[]>> tooltipSupplier, boolean requiresRestart)
    {
        this.fieldName = fieldName;
    }

    // An entry whose value is kept here, drawn as "field name: value".
    TooltipListEntry(Component fieldName, T value, Consumer<T> saveConsumer)
    {
        this.fieldName = fieldName;
        this.original = this.value = value;
        this.saveCallback = saveConsumer;
    }

    /**
     * Read from the value kept in this base, where in Cloth Config each entry kind keeps its own
     * value.
     */
    public T getValue()
    {
        return value;
    }

    public boolean isEdited()
    {
        return !Objects.equals(value, original);
    }

    public boolean isEditable()
    {
        return requirement == null || requirement.check();
    }

    public boolean isDisplayed()
    {
        return displayRequirement == null || displayRequirement.check();
    }

    public void setRequirement(Requirement requirement)
    {
        this.requirement = requirement;
    }

    public void setDisplayRequirement(Requirement displayRequirement)
    {
        this.displayRequirement = displayRequirement;
    }

    public void setTooltipSupplier(Supplier<Optional<Component[]>> tooltipSupplier)
    {
    }

    public void setErrorSupplier(Supplier<Optional<Component>> errorSupplier)
    {
        this.errorSupplier = errorSupplier;
    }

    public Optional<Component> getError()
    {
        return errorSupplier.get();
    }

    public Component getDisplayedFieldName()
    {
        return fieldName;
    }

    public int getPreferredTextColor()
    {
        return getError().isPresent() ? 0xFFFF5555 : isEditable() ? -1 : 0xFFA0A0A0;
    }

    public int getItemHeight()
    {
        // The extra 12 leaves room for the error line drawn below the entry; Cloth Config shows
        // errors at the top of the screen instead.
        return getError().isPresent() ? 36 : 24;
    }

    public void save()
    {
        if (saveCallback != null)
            saveCallback.accept(getValue());
    }

    public List<? extends GuiEventListener> children()
    {
        return List.of();
    }

    public List<? extends NarratableEntry> narratables()
    {
        return List.of();
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta)
    {
        var font = Minecraft.getInstance().font;
        if (original != null)
            graphics.text(font, Component.literal(fieldName.getString() + ": " + value + (isEditable() ? "" : " (locked)")), x, y + 6, getPreferredTextColor());
        getError().ifPresent(error -> graphics.text(font, Component.literal("Error: " + error.getString()), x + 12, y + 26, 0xFFFF5555));
    }

    // Returns the y below the drawn entries.
    public static int extractAll(List<? extends TooltipListEntry<?>> entries, GuiGraphicsExtractor graphics, int x, int y, int width, int mouseX, int mouseY, float delta)
    {
        int index = 0;
        for (TooltipListEntry<?> entry : entries)
        {
            if (!entry.isDisplayed())
                continue;
            int height = entry.getItemHeight();
            entry.extractRenderState(graphics, index++, y, x, width, height, mouseX, mouseY, false, delta);
            y += height;
        }
        return y;
    }

    public static Optional<Component> firstError(List<? extends TooltipListEntry<?>> entries)
    {
        return entries.stream().filter(TooltipListEntry::isDisplayed).flatMap(e -> e.getError().stream()).findFirst();
    }
}
