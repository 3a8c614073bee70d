// Stand-in for Blaze3D's GpuBuffer: a labelled copy of the bytes it was created with.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GpuBuffer implements AutoCloseable
{
    public static final int USAGE_VERTEX = 32;
    public static final int USAGE_INDEX = 64;
    public static final int USAGE_UNIFORM = 128;

    private final String label;
    private ByteBuffer data;

    /**
     * The usage flags are dropped here, while the real buffer keeps them and reports them from
     * usage().
     */
    public GpuBuffer(String label, int usage, ByteBuffer data)
    {
        this.label = label;
        this.data = ByteBuffer.allocate(data.remaining()).order(ByteOrder.nativeOrder()).put(data.duplicate()).flip();
    }

    public String label()
    {
        return label;
    }

    public long size()
    {
        return data.capacity();
    }

    public ByteBuffer data()
    {
        return data;
    }

    public GpuBufferSlice slice()
    {
        return new GpuBufferSlice(this, 0, size());
    }

    @Override
    public void close()
    {
        data = null;
    }
}
