/*
 * Holds one line-geometry vertex buffer with its bounding box and draws it into a caller's render
 * pass at a given offset. render moves the box by the offset and returns early when the camera
 * frustum cannot see it. Otherwise it optionally outlines the box, writes a transform that places
 * the geometry relative to the camera, and issues an indexed draw with a shared sequential line
 * index buffer. close releases the vertex buffer.
 */
package steve6472.sblod.client.model;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.Vec3i;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.joml.Vector4f;

import steve6472.sblod.client.config.SbLodConfig;

public class Model implements AutoCloseable
{
    private final GpuBuffer vertexBuffer;
    private final BoundingBox boundingBox;
    /**
     * A sequential index buffer for LINES topology, sized on demand by getBuffer during each draw.
     */
    private final RenderSystem.AutoStorageIndexBuffer indicies = RenderSystem.getSequentialBuffer(PrimitiveTopology.LINES);

    public static final int DEFAULT_GRASS = 0x7FB238;
    public static final int DEFAULT_WATER = 0x3049B3;

    public Model(GpuBuffer vertexBuffer, BoundingBox boundingBox)
    {
        this.vertexBuffer = vertexBuffer;
        this.boundingBox = boundingBox;
    }

    public void render(RenderPass renderPass, LevelRenderContext context, Vec3i offset)
    {
        // The stored box is in model space; shifting it by the offset gives the world-space box
        // used for both culling and the debug outline.
        AABB worldBox = AABB.of(boundingBox).move(new Vector3f(offset.toMutable()));

        Camera camera = context.gameRenderer().mainCamera();
        Frustum capturedFrustum = camera.getCapturedFrustum();
        // A captured frustum, when one exists, takes precedence over the live cull frustum, so
        // culling follows the frozen view rather than the moving camera.
        Frustum frustum = capturedFrustum == null ? camera.getCullFrustum() : capturedFrustum;

        if (!frustum.isVisible(worldBox))
            return;

        if (SbLodConfig.debugBoundingBoxes)
        {
            Gizmos.cuboid(worldBox, GizmoStyle.stroke(-1));
        }

        Vec3 cameraPos = context.levelState().cameraRenderState.pos;


        Matrix4fStack modelViewStack = RenderSystem.getModelViewStack();
        // The translation is offset minus camera position, e.g. offset (100, 64, 0) with the
        // camera at (90, 70, 5) gives (10, -6, -5), placing vertices in camera-relative space on
        // top of the model-view matrix.
        GpuBufferSlice dynamicTransforms = RenderSystem.getDynamicUniforms().writeTransform(
            new Matrix4f(modelViewStack), new Vector4f(1f, 1f, 1f, 1f), new Vector3f(offset.toMutable()).add(cameraPos.toVector3f().mul(-1f)), new Matrix4f()
        );

        GpuBuffer indexBuffer = indicies.getBuffer((int) vertexBuffer.size());
        GpuBufferSlice slice = vertexBuffer.slice();
        renderPass.setVertexBuffer(0, slice);
        renderPass.setIndexBuffer(indexBuffer, indicies.type());
        renderPass.setUniform("DynamicTransforms", dynamicTransforms);
        renderPass.drawIndexed((int) slice.length(), 1, 0, 0, 0);
    }

    @Override
    public void close()
    {
        if (vertexBuffer != null)
            vertexBuffer.close();
    }
}
