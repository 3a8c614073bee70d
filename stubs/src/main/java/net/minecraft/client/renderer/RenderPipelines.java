// Stand-in for Minecraft's RenderPipelines: the snippet binding the transform, projection and fog uniforms.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.List;

public class RenderPipelines
{
    public static final RenderPipeline.Snippet MATRICES_FOG_SNIPPET = new RenderPipeline.Snippet(List.of("DynamicTransforms", "Projection", "Fog"));
}
