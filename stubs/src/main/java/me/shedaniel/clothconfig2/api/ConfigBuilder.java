// Stand-in for Cloth Config's ConfigBuilder: collects categories and builds the config screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder
{
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Screen parent;
    /**
     * Empty by default here, while Cloth Config starts with its own translatable default title.
     */
    private Component title = Component.empty();
    private Runnable savingRunnable;

    public static ConfigBuilder create()
    {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent)
    {
        this.parent = parent;
        return this;
    }

    // No effect: Cancel leaves without asking.
    public ConfigBuilder setDoesConfirmSave(boolean confirmSave)
    {
        return this;
    }

    // No effect: the text output has no background.
    public ConfigBuilder setTransparentBackground(boolean transparent)
    {
        return this;
    }

    public ConfigBuilder setTitle(Component title)
    {
        this.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder()
    {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name)
    {
        return categories.computeIfAbsent(name.getString(), _ -> new ConfigCategory(name, new ArrayList<>()));
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable)
    {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public Screen build()
    {
        return new ClothConfigScreen(parent, title, List.copyOf(categories.values()), savingRunnable);
    }
}
