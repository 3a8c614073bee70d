// Stand-in for Cloth Config's Requirement: a condition on other entries' current, unsaved values.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

@FunctionalInterface
public interface Requirement
{
    boolean check();

    static Requirement isTrue(BooleanListEntry entry)
    {
        return entry::getValue;
    }

    static Requirement isFalse(BooleanListEntry entry)
    {
        return () -> !entry.getValue();
    }
}
