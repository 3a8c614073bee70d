// Stand-in for Minecraft's GameRenderer: renders a level frame from the player's view and prints what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmos;

public class GameRenderer
{
    private final RenderTarget mainTarget = new RenderTarget("Main", 854, 480);
    private final GpuTextureView lightmap = new GpuTextureView("Lightmap", 16, 16);
    private Camera camera;
    // Made at the first frame, so that it is loaded, with its mixins, only then.
    public LevelRenderer levelRenderer;
    public List<String> lastFrame = List.of();

    public RenderTarget mainRenderTarget()
    {
        return mainTarget;
    }

    public GpuTextureView lightmap()
    {
        return lightmap;
    }

    public Camera mainCamera()
    {
        return camera;
    }

    // Renders the level from the player's view, then prints Sodium's terrain, the draws and the
    // gizmos, a line each, and clears them. Without a player, nothing.
    public void renderLevel()
    {
        Minecraft minecraft = Minecraft.getInstance();
        var player = minecraft.player;
        if (player == null)
            return;
        if (levelRenderer == null)
            levelRenderer = new LevelRenderer();
        float distance = minecraft.levelExtractor.lastViewDistance() * 16;
        camera = new Camera(player.position(), player.getYRot(), player.getXRot(), distance * 4);
        RenderSystem.setShaderUniforms(RenderSystem.upload("Projection", camera.projection.get(new float[16])),
            RenderSystem.upload("Fog", 0.75f, 0.85f, 1, 1, distance - 16, distance));
        CameraRenderState cameraState = new CameraRenderState();
        cameraState.pos = player.position();
        cameraState.blockPos = BlockPos.containing(cameraState.pos);
        levelRenderer.render(null, null, false, cameraState, camera.view, null, null, true);
        List<String> lines = new ArrayList<>(List.of("[FRAME] terrain: " + levelRenderer.sodium$getWorldRenderer().getVisibleChunkCount() + " sections"));
        RenderPass.DRAWS.forEach(draw -> lines.add("[DRAW] " + draw));
        Gizmos.DRAWN.forEach(gizmo -> lines.add("[GIZMO] " + gizmo));
        RenderPass.DRAWS.clear();
        Gizmos.DRAWN.clear();
        lines.forEach(System.out::println);
        lastFrame = lines;
    }
}
