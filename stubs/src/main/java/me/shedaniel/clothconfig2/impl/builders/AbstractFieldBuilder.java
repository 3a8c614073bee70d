// Stand-in for Cloth Config's AbstractFieldBuilder: the settings shared by the entry builders.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.network.chat.Component;

public abstract class AbstractFieldBuilder<T, A extends TooltipListEntry<T>, SELF extends AbstractFieldBuilder<T, A, SELF>>
{
    private final Component resetButtonKey, fieldNameKey;
    protected T value;
    protected Supplier<T> defaultValue;
    protected Function<T, Optional<Component>> errorSupplier;
    private Consumer<T> saveConsumer;
    private Requirement requirement, displayRequirement;

    protected AbstractFieldBuilder(Component resetButtonKey, Component fieldNameKey)
    {
        this.resetButtonKey = resetButtonKey;
        this.fieldNameKey = fieldNameKey;
    }

    public abstract A build();

    @SuppressWarnings("unchecked")
    private SELF self()
    {
        return (SELF) this;
    }

    public SELF setDefaultValue(T defaultValue)
    {
        this.defaultValue = () -> defaultValue;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer)
    {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF setErrorSupplier(Function<T, Optional<Component>> errorSupplier)
    {
        this.errorSupplier = errorSupplier;
        return self();
    }

    // No effect: tooltips are not kept (nothing hovers in the text output).
    public SELF setTooltip(Component... tooltip)
    {
        return self();
    }

    public SELF setRequirement(Requirement requirement)
    {
        this.requirement = requirement;
        return self();
    }

    public SELF setDisplayRequirement(Requirement displayRequirement)
    {
        this.displayRequirement = displayRequirement;
        return self();
    }

    public Component getFieldNameKey()
    {
        return fieldNameKey;
    }

    public Component getResetButtonKey()
    {
        return resetButtonKey;
    }

    public Consumer<T> getSaveConsumer()
    {
        return saveConsumer;
    }

    public boolean isRequireRestart()
    {
        // Always false here, with no way to set it, where Cloth Config returns what requireRestart
        // set.
        return false;
    }

    public Function<T, Optional<Component[]>> getTooltipSupplier()
    {
        // Always empty here, where Cloth Config returns the tooltip that was set.
        return _ -> Optional.empty();
    }

    protected A finishBuilding(A entry)
    {
        if (errorSupplier != null)
            entry.setErrorSupplier(() -> errorSupplier.apply(entry.getValue()));
        entry.setRequirement(requirement);
        entry.setDisplayRequirement(displayRequirement);
        return entry;
    }
}
