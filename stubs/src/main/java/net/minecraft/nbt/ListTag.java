// Stand-in for Minecraft's ListTag: a list of tags of one type (NBT type 9).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * set and remove throw UnsupportedOperationException here, unlike Minecraft's ListTag.
 */
public class ListTag extends AbstractList<Tag> implements Tag
{
    private final List<Tag> tags = new ArrayList<>();

    public Tag get(int index)
    {
        return tags.get(index);
    }

    public int size()
    {
        return tags.size();
    }

    @Override
    public void add(int index, Tag tag)
    {
        if (!tags.isEmpty() && NbtIo.id(tags.getFirst()) != NbtIo.id(tag))
            throw new IllegalArgumentException("Tag type " + NbtIo.id(tag) + " in a list of type " + NbtIo.id(tags.getFirst()));
        tags.add(index, tag);
    }
}
