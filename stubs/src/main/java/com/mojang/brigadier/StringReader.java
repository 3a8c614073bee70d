// Stand-in for Brigadier's StringReader: a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader
{
    private final String string;
    private int cursor;

    public StringReader(String string)
    {
        this.string = string;
    }

    public String getString()
    {
        return string;
    }

    public int getCursor()
    {
        return cursor;
    }

    public void setCursor(int cursor)
    {
        this.cursor = cursor;
    }

    public String getRemaining()
    {
        return string.substring(cursor);
    }

    public boolean canRead(int length)
    {
        return cursor + length <= string.length();
    }

    public boolean canRead()
    {
        return canRead(1);
    }

    public char peek()
    {
        return string.charAt(cursor);
    }

    public void skip()
    {
        cursor++;
    }

    public String readUnquotedString()
    {
        return read("[\\w.+-]");
    }

    public int readInt() throws CommandSyntaxException
    {
        return (int) readNumber("integer");
    }

    public double readDouble() throws CommandSyntaxException
    {
        return readNumber("double");
    }

    private String read(String allowed)
    {
        int start = cursor;
        while (canRead() && String.valueOf(peek()).matches(allowed))
            cursor++;
        return string.substring(start, cursor);
    }

    private double readNumber(String kind) throws CommandSyntaxException
    {
        int start = cursor;
        String number = read("[0-9.-]");
        try
        {
            if (!number.isEmpty())
                return kind.equals("integer") ? Integer.parseInt(number) : Double.parseDouble(number);
        } catch (NumberFormatException _)
        {
            cursor = start;
            throw new CommandSyntaxException("Invalid " + kind + " '" + number + "'", this);
        }
        throw new CommandSyntaxException("Expected " + kind, this);
    }
}
