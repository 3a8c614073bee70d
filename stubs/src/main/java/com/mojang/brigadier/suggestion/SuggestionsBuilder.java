// Stand-in for Brigadier's SuggestionsBuilder: collects completions of the text from a start position.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder
{
    private final String remaining;
    private final List<String> texts = new ArrayList<>();

    public SuggestionsBuilder(String input, int start)
    {
        remaining = input.substring(start);
    }

    public String getRemaining()
    {
        return remaining;
    }

    // As in Brigadier, the text already typed is not suggested.
    public SuggestionsBuilder suggest(String text)
    {
        if (!text.equals(remaining))
            texts.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture()
    {
        return CompletableFuture.completedFuture(new Suggestions(texts));
    }
}
