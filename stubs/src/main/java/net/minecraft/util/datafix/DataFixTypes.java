// Stand-in for Minecraft's DataFixTypes: the structure data type, without any upgrades.
package net.minecraft.util.datafix;

import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;

public enum DataFixTypes
{
    STRUCTURE;

    // Returns the data unchanged: no upgrades, so older data keeps its old form (block names that changed are not renamed).
    public <T> Dynamic<T> updateToCurrentVersion(DataFixer fixer, Dynamic<T> input, int version)
    {
        return input;
    }
}
