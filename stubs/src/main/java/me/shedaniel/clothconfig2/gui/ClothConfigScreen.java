// Stand-in for Cloth Config's config screen: shows every category's entries as text, saves them or goes back.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// All categories show one under another (the real screen has tabs), without scrolling.
public class ClothConfigScreen extends Screen
{
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private Button save, cancel;
    private boolean refused;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable)
    {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void init()
    {
        refused = false;
        save = addRenderableWidget(Button.builder(Component.literal("Save"), _ ->
        {
            if (saveAll())
                minecraft.gui.setScreen(parent);
        }).bounds(width / 2 - 104, 0, 100, 20).build());
        cancel = addRenderableWidget(Button.builder(Component.literal("Cancel"), _ -> minecraft.gui.setScreen(parent)).bounds(width / 2 + 4, 0, 100, 20).build());
    }

    // Refused while a shown entry has an error, said on the screen while the error stands.
    public boolean saveAll()
    {
        // Cloth Config disables its save button while an entry has an error; here the click is
        // taken and then refused.
        refused = TooltipListEntry.firstError(entries()).isPresent();
        if (refused)
            return false;
        entries().forEach(TooltipListEntry::save);
        if (savingRunnable != null)
            savingRunnable.run();
        return true;
    }

    private List<TooltipListEntry<?>> entries()
    {
        return categories.stream().flatMap(category -> category.entries().stream()).toList();
    }

    @Override
    public List<GuiEventListener> children()
    {
        List<GuiEventListener> children = new ArrayList<>(super.children());
        children.addAll(entries());
        return children;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
    {
        graphics.centeredText(font, title, width / 2, 8, -1);
        int y = 24;
        for (ConfigCategory category : categories)
        {
            graphics.text(font, Component.literal("== " + category.name().getString() + " =="), 12, y + 6, -1);
            y = TooltipListEntry.extractAll(category.entries(), graphics, 24, y + 24, width - 48, mouseX, mouseY, partialTick);
        }
        refused = refused && TooltipListEntry.firstError(entries()).isPresent();
        if (refused)
        {
            graphics.text(font, Component.literal("Can not save: " + TooltipListEntry.firstError(entries()).get().getString()), 12, y + 6, 0xFFFF5555);
            y += 24;
        }
        save.setY(y);
        cancel.setY(y);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
