// Stand-in for Blaze3D's MeshData: the vertex bytes a BufferBuilder built.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public class MeshData implements AutoCloseable
{
    private ByteBuffer vertices;

    MeshData(ByteBuffer vertices)
    {
        this.vertices = vertices;
    }

    public ByteBuffer vertexBuffer()
    {
        return vertices.duplicate().order(vertices.order());
    }

    @Override
    public void close()
    {
        vertices = null;
    }
}
