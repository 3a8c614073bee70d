// Stand-in for Blaze3D's GpuDevice and CommandEncoder: make buffers and render passes.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;

public class GpuDevice
{
    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data)
    {
        return new GpuBuffer(label.get(), usage, data);
    }

    public CommandEncoder createCommandEncoder()
    {
        return new CommandEncoder();
    }

    public static class CommandEncoder
    {
        /**
         * Ignores the targets and clear values, which the real pass draws into and clears.
         */
        public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor, GpuTextureView depth, OptionalDouble clearDepth)
        {
            return new RenderPass(label.get());
        }
    }
}
