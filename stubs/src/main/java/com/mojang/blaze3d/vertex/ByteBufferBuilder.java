// Stand-in for Blaze3D's ByteBufferBuilder: a growing native-order byte buffer.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferBuilder implements AutoCloseable
{
    private ByteBuffer buffer;

    public ByteBufferBuilder(int capacity)
    {
        buffer = ByteBuffer.allocate(capacity).order(ByteOrder.nativeOrder());
    }

    /**
     * Gives a heap buffer here, while the real builder returns off-heap addresses.
     */
    ByteBuffer reserve(int bytes)
    {
        if (buffer.remaining() < bytes)
            buffer = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes)).order(ByteOrder.nativeOrder()).put(buffer.flip());
        return buffer;
    }

    @Override
    public void close()
    {
        buffer = null;
    }
}
