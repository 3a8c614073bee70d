// Stand-in for Minecraft's BlockPosArgument: reads "x y z" of ints or ~relative parts (these may have decimals).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BlockPosArgument implements ArgumentType<WorldCoordinates>
{
    public static BlockPosArgument blockPos()
    {
        return new BlockPosArgument();
    }

    @Override
    public WorldCoordinates parse(StringReader reader) throws CommandSyntaxException
    {
        int start = reader.getCursor();
        WorldCoordinate[] parts = new WorldCoordinate[3];
        for (int i = 0; i < 3; i++)
        {
            if (i > 0 && !(reader.canRead(2) && reader.peek() == ' '))
            {
                reader.setCursor(start);
                throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader);
            }
            if (i > 0)
                reader.skip();
            // Only absolute and ~ parts are read; the game's argument also takes ^ local
            // coordinates, which fail to parse here.
            if (!reader.canRead() || reader.peek() != '~')
                parts[i] = new WorldCoordinate(false, reader.readInt());
            else
            {
                reader.skip();
                parts[i] = new WorldCoordinate(true, reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0);
            }
        }
        return new WorldCoordinates(parts[0], parts[1], parts[2]);
    }
}
