// Stand-in for Blaze3D's GpuTextureView: a labelled texture of a size.
package com.mojang.blaze3d.textures;

public record GpuTextureView(String label, int width, int height)
{
}
