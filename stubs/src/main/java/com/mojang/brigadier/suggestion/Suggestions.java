// Stand-in for Brigadier's Suggestions: the completion texts (the real class holds Suggestion objects).
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> texts)
{
}
