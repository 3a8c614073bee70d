// Stand-in for Blaze3D's VertexFormat: a vertex's size in bytes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(int vertexSize)
{
    public enum IndexType
    {
        INT
    }
}
