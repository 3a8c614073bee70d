// Stand-in for Blaze3D's RenderPass: holds its bindings and records each draw.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenderPass implements AutoCloseable
{
    // "pass: vertex buffer, its size, model offset" a draw, until the frame prints them.
    public static final List<String> DRAWS = new ArrayList<>();

    private final String label;
    private final Map<String, Object> bindings = new HashMap<>();
    private RenderPipeline pipeline;
    private GpuBufferSlice vertexBuffer;
    private GpuBuffer indexBuffer;

    RenderPass(String label)
    {
        this.label = label;
    }

    public void setPipeline(RenderPipeline pipeline)
    {
        pipeline.loadShaders();
        this.pipeline = pipeline;
    }

    public void bindTexture(String name, GpuTextureView texture, GpuSampler sampler)
    {
        bindings.put(name, List.of(texture, sampler));
    }

    public void setUniform(String name, GpuBufferSlice uniform)
    {
        bindings.put(name, uniform);
    }

    public void setVertexBuffer(int slot, GpuBufferSlice buffer)
    {
        // The slot is ignored, so only one vertex buffer is kept.
        vertexBuffer = buffer;
    }

    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.IndexType type)
    {
        indexBuffer = buffer;
    }

    // The model offset is read from the DynamicTransforms uniform (RenderSystem.DynamicUniforms).
    public void drawIndexed(int indexCount, int instanceCount, int firstIndex, int baseVertex, int firstInstance)
    {
        // Draws nothing and ignores the counts and base vertex, so only the recorded text shows
        // the draw, unlike the real pass, which issues a GPU draw.
        if (pipeline == null || indexBuffer == null || !(bindings.get("DynamicTransforms") instanceof GpuBufferSlice transforms))
            throw new IllegalStateException("Draw without pipeline, index buffer or DynamicTransforms");
        var data = transforms.buffer().data();
        int at = (int) transforms.offset() + 80;
        GpuBuffer vertices = vertexBuffer.buffer();
        DRAWS.add(label + ": " + vertices.label() + " " + vertices.size() + " bytes at (" + data.getFloat(at) + ", " + data.getFloat(at + 4) + ", " + data.getFloat(at + 8) + ")");
    }

    @Override
    public void close()
    {
    }
}
