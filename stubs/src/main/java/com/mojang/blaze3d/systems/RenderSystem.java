// Stand-in for Blaze3D's RenderSystem: the device, model-view stack, samplers, uniform buffers and sequential index buffers.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class RenderSystem
{
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final AutoStorageIndexBuffer SEQUENTIAL = new AutoStorageIndexBuffer();
    private static GpuBufferSlice projection, fog;

    public static GpuDevice getDevice()
    {
        return DEVICE;
    }

    public static Matrix4fStack getModelViewStack()
    {
        return MODEL_VIEW;
    }

    /**
     * Each call gives a new cache and each lookup a new sampler, where the real ones are shared
     * and cached.
     */
    public static SamplerCache getSamplerCache()
    {
        return new SamplerCache();
    }

    public static DynamicUniforms getDynamicUniforms()
    {
        return new DynamicUniforms();
    }

    public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology)
    {
        return SEQUENTIAL;
    }

    public static void setShaderUniforms(GpuBufferSlice projectionUniform, GpuBufferSlice fogUniform)
    {
        projection = projectionUniform;
        fog = fogUniform;
    }

    public static void bindDefaultUniforms(RenderPass pass)
    {
        pass.setUniform("Projection", projection);
        pass.setUniform("Fog", fog);
    }

    public static GpuBufferSlice upload(String label, float... floats)
    {
        ByteBuffer data = ByteBuffer.allocate(floats.length * 4).order(ByteOrder.nativeOrder());
        data.asFloatBuffer().put(floats);
        return DEVICE.createBuffer(() -> label, GpuBuffer.USAGE_UNIFORM, data).slice();
    }

    public static class SamplerCache
    {
        public GpuSampler getClampToEdge(FilterMode filter)
        {
            return new GpuSampler("clamp_to_edge", filter);
        }
    }

    public static class DynamicUniforms
    {
        // std140: ModelViewMat, ColorModulator at byte 64, ModelOffset at 80, TextureMat at 96.
        public GpuBufferSlice writeTransform(Matrix4f modelView, Vector4f color, Vector3f offset, Matrix4f textureMatrix)
        {
            // Each call uploads a new 40-float buffer rather than writing into a shared, reused
            // uniform buffer.
            float[] floats = textureMatrix.get(new float[40], 24);
            System.arraycopy(new float[] {color.x, color.y, color.z, color.w, offset.x, offset.y, offset.z}, 0, floats, 16, 7);
            return upload("DynamicTransforms", modelView.get(floats, 0));
        }
    }

    // Int indices in order, regrown when more are asked for; the same for every topology.
    public static class AutoStorageIndexBuffer
    {
        private GpuBuffer buffer;

        public GpuBuffer getBuffer(int count)
        {
            if (buffer == null || buffer.size() < count * 4L)
            {
                ByteBuffer data = ByteBuffer.allocate(count * 4).order(ByteOrder.nativeOrder());
                for (int i = 0; i < count; i++)
                    data.putInt(i);
                buffer = DEVICE.createBuffer(() -> "Sequential indices", GpuBuffer.USAGE_INDEX, data.flip());
            }
            return buffer;
        }

        public VertexFormat.IndexType type()
        {
            // Always INT here, while the real buffer picks a smaller index type when the count
            // fits.
            return VertexFormat.IndexType.INT;
        }
    }
}
