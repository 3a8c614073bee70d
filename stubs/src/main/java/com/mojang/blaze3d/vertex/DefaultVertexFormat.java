// Stand-in for Blaze3D's DefaultVertexFormat: three position floats and four colour bytes.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat
{
    public static final VertexFormat POSITION_COLOR = new VertexFormat(16);
}
