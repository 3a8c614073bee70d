// Stand-in for Blaze3D's GpuSampler: address and filter modes.
package com.mojang.blaze3d.textures;

public record GpuSampler(String addressMode, FilterMode filter)
{
}
