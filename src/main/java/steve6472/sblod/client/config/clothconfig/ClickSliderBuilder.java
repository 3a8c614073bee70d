/*
 * Builds a ClickSliderListEntry for Cloth Config screens. It holds an integer start value and an
 * optional list of allowed values until build() creates the entry. The tooltip and error suppliers
 * are wired to read the entry's live value, so they follow each click rather than the start value.
 */
package steve6472.sblod.client.config.clothconfig;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Optional;

import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.AbstractFieldBuilder;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class ClickSliderBuilder extends AbstractFieldBuilder<Integer, ClickSliderListEntry, ClickSliderBuilder>
{
	/**
	 * Stays null unless setAllowedValues is called, and null makes the built entry step by one
	 * with no bounds.
	 */
	private @Nullable IntList allowedValues;

	protected ClickSliderBuilder(Component resetButtonKey, Component fieldNameKey, int value)
	{
		super(resetButtonKey, fieldNameKey);
		this.value = value;
	}

	public static ClickSliderBuilder create(ConfigEntryBuilder entryBuilder, Component fieldNameKey, int value)
	{
		return new ClickSliderBuilder(entryBuilder.getResetButtonKey(), fieldNameKey, value);
	}

	public ClickSliderBuilder setAllowedValues(int[] ints)
	{
		allowedValues = new IntArrayList(ints);
		return this;
	}

	@Override
	public @NonNull ClickSliderListEntry build()
	{
		// A null tooltip supplier is passed here because the real one is set on the next line, and
		// it needs the entry itself to read the current value.
		ClickSliderListEntry entry = new ClickSliderListEntry(getFieldNameKey(), value, getResetButtonKey(), defaultValue, getSaveConsumer(), null, allowedValues, isRequireRestart());
		entry.setTooltipSupplier(() -> getTooltipSupplier().apply(entry.getValue()));
		if (this.errorSupplier != null)
		{
			entry.setErrorSupplier(() -> this.errorSupplier.apply(entry.getValue()));
		}
		return finishBuilding(entry);
	}
}
