// Stand-in for Sodium's ByteIterator: iterates unsigned bytes.
package net.caffeinemc.mods.sodium.client.util.iterator;

public interface ByteIterator
{
    boolean hasNext();

    int nextByteAsInt();
}
