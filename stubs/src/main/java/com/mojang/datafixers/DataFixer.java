// Stand-in for DataFixerUpper's DataFixer: holds no fixes (see DataFixTypes).
package com.mojang.datafixers;

public class DataFixer
{
}
