// Stand-in for Blaze3D's RenderTarget: a colour and a depth texture.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTextureView;

public class RenderTarget
{
    private final GpuTextureView color, depth;

    /**
     * Always makes a depth texture, while the real class takes a useDepth flag.
     */
    public RenderTarget(String label, int width, int height)
    {
        color = new GpuTextureView(label + " color", width, height);
        depth = new GpuTextureView(label + " depth", width, height);
    }

    public GpuTextureView getColorTextureView()
    {
        return color;
    }

    public GpuTextureView getDepthTextureView()
    {
        return depth;
    }
}
