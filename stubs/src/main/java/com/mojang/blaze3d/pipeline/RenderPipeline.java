// Stand-in for Blaze3D's RenderPipeline: its own builder, keeping only its shaders.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.resources.Identifier;

public class RenderPipeline
{
    private Identifier vertexShader, fragmentShader;

    /**
     * The snippets are dropped, and of the with-calls only the two shader ones keep their
     * argument, while the real builder records them all.
     */
    public static RenderPipeline builder(Snippet... snippets)
    {
        return new RenderPipeline();
    }

    public RenderPipeline withBindGroupLayout(List<String> samplers)
    {
        return this;
    }

    public RenderPipeline withLocation(Identifier location)
    {
        return this;
    }

    public RenderPipeline withVertexShader(Identifier shader)
    {
        vertexShader = shader;
        return this;
    }

    public RenderPipeline withFragmentShader(Identifier shader)
    {
        fragmentShader = shader;
        return this;
    }

    public RenderPipeline withVertexBinding(int binding, VertexFormat format)
    {
        return this;
    }

    public RenderPipeline withPrimitiveTopology(PrimitiveTopology topology)
    {
        return this;
    }

    public RenderPipeline withDepthStencilState(DepthStencilState state)
    {
        return this;
    }

    public RenderPipeline build()
    {
        return this;
    }

    // Reads assets/<namespace>/shaders/<path>.vsh and .fsh; a missing one throws.
    public List<String> loadShaders()
    {
        return List.of(read(vertexShader + ".vsh"), read(fragmentShader + ".fsh"));
    }

    private static String read(String id)
    {
        String path = "assets/" + id.replace(":", "/shaders/");
        try (var in = RenderPipeline.class.getClassLoader().getResourceAsStream(path))
        {
            if (in == null)
                throw new IllegalStateException("Missing shader " + path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public record Snippet(List<String> uniforms)
    {
    }
}
