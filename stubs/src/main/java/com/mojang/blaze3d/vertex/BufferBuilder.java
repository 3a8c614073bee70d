// Stand-in for Blaze3D's BufferBuilder: writes vertices of 3 position floats and R, G, B, A colour bytes into a ByteBufferBuilder.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.PrimitiveTopology;

public class BufferBuilder
{
    private final ByteBufferBuilder bytes;
    private final int start;
    private int vertices;

    public BufferBuilder(ByteBufferBuilder bytes, PrimitiveTopology topology, VertexFormat format)
    {
        this.bytes = bytes;
        start = bytes.reserve(0).position();
    }

    public BufferBuilder addVertex(float x, float y, float z)
    {
        // A vertex starts white, so setColor may be skipped, while the real builder throws when a
        // format element is left unset.
        bytes.reserve(16).putFloat(x).putFloat(y).putFloat(z).putInt(-1);
        vertices++;
        return this;
    }

    public BufferBuilder setColor(int argb)
    {
        var buffer = bytes.reserve(0);
        int at = buffer.position() - 4;
        buffer.put(at, (byte) (argb >> 16)).put(at + 1, (byte) (argb >> 8)).put(at + 2, (byte) argb).put(at + 3, (byte) (argb >>> 24));
        return this;
    }

    public MeshData buildOrThrow()
    {
        if (vertices == 0)
            throw new IllegalStateException("BufferBuilder was empty");
        var buffer = bytes.reserve(0);
        return new MeshData(buffer.slice(start, buffer.position() - start).order(buffer.order()));
    }
}
