// Stand-in for Minecraft's LevelRenderer, with Sodium's world renderer: lists the terrain, then fires the level render event.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import net.caffeinemc.mods.sodium.client.render.SodiumWorldRenderer;
import net.caffeinemc.mods.sodium.client.world.LevelRendererExtension;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.ChunkSectionsToRender;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.joml.Matrix4fc;
import org.joml.Vector4f;

public class LevelRenderer implements LevelRendererExtension
{
    private final SodiumWorldRenderer worldRenderer = new SodiumWorldRenderer();

    @Override
    public SodiumWorldRenderer sodium$getWorldRenderer()
    {
        return worldRenderer;
    }

    public void render(GraphicsResourceAllocator resourceAllocator, DeltaTracker deltaTracker, boolean renderOutline, CameraRenderState cameraState,
        Matrix4fc modelViewMatrix, GpuBufferSlice terrainFog, Vector4f fogColor, boolean shouldRenderSky)
    {
        // The model-view matrix is passed on but unused, and nothing is drawn here, while
        // Minecraft's render draws the sky, entities and other passes from these arguments.
        this.prepareChunkRenders(modelViewMatrix);
        LevelRenderState levelState = new LevelRenderState();
        levelState.cameraRenderState = cameraState;
        LevelRenderEvents.BEFORE_TRANSLUCENT_TERRAIN.invoker().beforeTranslucentTerrain(new LevelRenderContext(Minecraft.getInstance().gameRenderer, levelState));
    }

    private ChunkSectionsToRender prepareChunkRenders(Matrix4fc modelViewMatrix)
    {
        worldRenderer.setupTerrain();
        return new ChunkSectionsToRender();
    }
}
