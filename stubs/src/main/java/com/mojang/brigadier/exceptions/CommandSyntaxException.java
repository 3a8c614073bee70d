// Stand-in for Brigadier's CommandSyntaxException: a command line error with its place in the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception
{
    // The message reads "message at position N: ...up to 10 characters before it<--[HERE]".
    public CommandSyntaxException(String message, StringReader reader)
    {
        String input = reader.getString();
        int cursor = Math.min(input.length(), reader.getCursor());
        super(message + " at position " + reader.getCursor() + ": " + (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
    }
}
