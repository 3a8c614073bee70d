/*
 * Edits an integer in a Cloth Config list with left and right arrow buttons and a reset button,
 * either stepping by one or walking through a list of allowed values. The value and a position in
 * that list move together. The arrow callbacks change both, and the reset callback re-syncs the
 * position. Each render pass reads them to enable the buttons and draw the number, and Cloth
 * Config reads the result through getValue and isEdited.
 */
package steve6472.sblod.client.config.clothconfig;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public class ClickSliderListEntry extends TooltipListEntry<Integer>
{
	private final AtomicInteger value;
	/**
	 * Position in allowedValues; without a list it only follows the arrow clicks. A start value
	 * missing from the list gives -1 from indexOf, which disables the left arrow until the first
	 * right click lands on the first element.
	 */
	private final AtomicInteger index;
	private final int original;
	private final Button leftButton;
	private final Button rightButton;
	private final Button resetButton;
	private final Supplier<Integer> defaultValue;
	private final List<AbstractWidget> widgets;
	private final IntList allowedValues;

	public ClickSliderListEntry(Component fieldName, int value, Component resetButtonKey, Supplier<Integer> defaultValue, Consumer<Integer> saveConsumer, Supplier<Optional<Component[]>> tooltipSupplier, IntList allowedValues, boolean requiresRestart) {
		super(fieldName, tooltipSupplier, requiresRestart);
		this.defaultValue = defaultValue;
		this.original = value;
		this.value = new AtomicInteger(value);
		index = new AtomicInteger(allowedValues == null ? 0 : allowedValues.indexOf(value));
		this.leftButton = Button.builder(Component.empty(), (button) -> previous()).bounds(0, 0, 30, 20).build();
		this.rightButton = Button.builder(Component.empty(), (button) -> next()).bounds(0, 0, 30, 20).build();
		this.resetButton = Button.builder(resetButtonKey, (button) -> {
			this.value.set(defaultValue.get());
			// Keep the arrow position in sync with the reset value
			if (allowedValues != null)
				index.set(allowedValues.indexOf(this.value.get()));
		}).bounds(0, 0, Minecraft.getInstance().font.width(resetButtonKey) + 6, 20).build();
		this.saveCallback = saveConsumer;
		this.allowedValues = allowedValues;
		this.widgets = List.of(this.leftButton, this.rightButton, this.resetButton);
	}

	private void previous()
	{
		// Without a list the value moves by one with no bound.
		if (allowedValues == null)
		{
			index.decrementAndGet();
			value.decrementAndGet();
			return;
		}

		// Clamped, not wrapped: with allowed values [2, 4, 8] at index 0, the index becomes -1 and
		// is reset to 0, so the value stays 2.
		index.decrementAndGet();
		if (index.get() < 0)
			index.set(0);
		value.set(allowedValues.getInt(index.get()));
	}

	private void next()
	{
		if (allowedValues == null)
		{
			index.incrementAndGet();
			value.incrementAndGet();
			return;
		}

		// Clamped at the last index, so at 8 in [2, 4, 8] the value stays 8.
		index.incrementAndGet();
		if (index.get() > allowedValues.size() - 1)
			index.set(allowedValues.size() - 1);
		value.set(allowedValues.getInt(index.get()));
	}

	private boolean hasMoreLeft()
	{
		if (allowedValues == null)
			return true;
		return index.get() > 0;
	}

	private boolean hasMoreRight()
	{
		if (allowedValues == null)
			return true;
		return index.get() < allowedValues.size() - 1;
	}

	public Optional<Integer> getDefaultValue() {
		// Empty both when no default supplier was given and when the supplier returns null.
		return this.defaultValue == null ? Optional.empty() : Optional.ofNullable(this.defaultValue.get());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta)
	{
		super.extractRenderState(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);
		// Enabled only when a default exists and differs from the current value; the isPresent
		// check comes first, so a null supplier is never called.
		this.resetButton.active = this.isEditable() && this.getDefaultValue().isPresent() && this.defaultValue.get() != value.get();
		this.resetButton.setY(y);
		this.leftButton.active = this.isEditable() && hasMoreLeft();
		this.leftButton.setY(y);
		this.leftButton.setMessage(Component.literal("<"));
		this.rightButton.active = this.isEditable() && hasMoreRight();
		this.rightButton.setY(y);
		this.rightButton.setMessage(Component.literal(">"));
		graphics.text(Minecraft.getInstance().font, this.getDisplayedFieldName(), x, y + 6, this.getPreferredTextColor());
		this.resetButton.setX(x + entryWidth - this.resetButton.getWidth());
		// The left arrow starts 150 pixels in from the right edge, and the right arrow sits 2
		// pixels left of the reset button; with a 40-pixel reset button in a 300-wide row they
		// start at 150 and 228.
		this.leftButton.setX(x + entryWidth - 150);
		this.rightButton.setX(x + entryWidth - this.resetButton.getWidth() - 2 - this.rightButton.getWidth());
		// Centres the number between the left arrow's left edge and the right arrow's right edge:
		// 300 - (150 + 40 + 2) / 2 = 204 for that row.
		graphics.centeredText(Minecraft.getInstance().font, Component.literal(Integer.toString(this.value.get())), x + entryWidth - ((150 + this.resetButton.getWidth() + 2) / 2), y + 6, this.getPreferredTextColor());
		this.leftButton.setWidth(30);
		this.rightButton.setWidth(30);
		this.resetButton.extractRenderState(graphics, mouseX, mouseY, delta);
		this.leftButton.extractRenderState(graphics, mouseX, mouseY, delta);
		this.rightButton.extractRenderState(graphics, mouseX, mouseY, delta);
	}

    @Override
    public boolean isEdited() {
        // Also counts as edited when the current value differs from the constructor's value,
        // whatever the parent reports.
        return super.isEdited() || this.original != this.value.get();
    }

    @Override
    public Integer getValue() {
        return value.get();
    }

    @Override
	public List<? extends NarratableEntry> narratables()
	{
		// The same three buttons serve both narration and input, so clicks reach their callbacks.
		return widgets;
	}

	@Override
	public @NonNull List<? extends GuiEventListener> children()
	{
		return widgets;
	}
}
