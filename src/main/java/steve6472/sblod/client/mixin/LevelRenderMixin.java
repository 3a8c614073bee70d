/*
 * Hooks Minecraft's level render right after chunk renders are prepared, and rebuilds
 * SkyblockLodClient.forbiddenChunks from Sodium's current render lists. The static block opens
 * four private Sodium fields through reflection once. Each frame the hook walks from the world
 * renderer to its section manager, region manager and free-id pool, then through each render
 * list's region to the sections that carry geometry. The set is cleared only after that chain
 * resolves, so a null link leaves the previous frame's contents in place.
 */
package steve6472.sblod.client.mixin;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import java.lang.reflect.Field;
import java.util.Iterator;

import net.caffeinemc.mods.sodium.client.render.SodiumWorldRenderer;
import net.caffeinemc.mods.sodium.client.render.chunk.IntPool;
import net.caffeinemc.mods.sodium.client.render.chunk.RenderSection;
import net.caffeinemc.mods.sodium.client.render.chunk.RenderSectionManager;
import net.caffeinemc.mods.sodium.client.render.chunk.lists.ChunkRenderList;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegionManager;
import net.caffeinemc.mods.sodium.client.util.iterator.ByteIterator;
import net.caffeinemc.mods.sodium.client.world.LevelRendererExtension;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.ChunkPos;

import org.joml.Matrix4fc;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import steve6472.sblod.client.SkyblockLodClient;

@Mixin(LevelRenderer.class)
public class LevelRenderMixin {
    // SodiumWorldRenderer -> renderSectionManager
    @Unique
    private static final Field sblod_renderSectionManagerField;
    // RenderSectionManager -> regions
    @Unique
    private static final Field sblod_regionsField;
    // RenderRegionManager -> freeIds
    @Unique
    private static final Field sblod_freeIdsField;
    // RenderRegion -> sections
    @Unique
    private static final Field sblod_sectionsField;

    /**
     * Resolves all four fields once when the class loads. If any name is absent from the loaded
     * Sodium classes, the NoSuchFieldException is rethrown as a RuntimeException and the mixin
     * class fails to initialize.
     */
    static
    {
        try
        {
            sblod_renderSectionManagerField = SodiumWorldRenderer.class.getDeclaredField("renderSectionManager");
            sblod_renderSectionManagerField.setAccessible(true);

            sblod_regionsField = RenderSectionManager.class.getDeclaredField("regions");
            sblod_regionsField.setAccessible(true);

            sblod_freeIdsField = RenderRegionManager.class.getDeclaredField("freeIds");
            sblod_freeIdsField.setAccessible(true);

            sblod_sectionsField = RenderRegion.class.getDeclaredField("sections");
            sblod_sectionsField.setAccessible(true);
        } catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        }
    }

    // Records every chunk that Sodium renders with geometry this frame
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/LevelRenderer;prepareChunkRenders(Lorg/joml/Matrix4fc;)Lnet/minecraft/client/renderer/chunk/ChunkSectionsToRender;", shift = At.Shift.AFTER))
    private void modifyRenderLevel(GraphicsResourceAllocator resourceAllocator, DeltaTracker deltaTracker, boolean renderOutline, CameraRenderState cameraState, Matrix4fc modelViewMatrix, GpuBufferSlice terrainFog, Vector4f fogColor, boolean shouldRenderSky, CallbackInfo ci)
    {
        // The cast relies on LevelRenderer implementing Sodium's LevelRendererExtension at
        // runtime; the accessor supplies the Sodium renderer whose private state is read below.
        SodiumWorldRenderer worldRenderer = ((LevelRendererExtension)this).sodium$getWorldRenderer();

        RenderSectionManager sectionManager;
        try
        {
            sectionManager = (RenderSectionManager) sblod_renderSectionManagerField.get(worldRenderer);
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        // Returning here, before the clear, keeps forbiddenChunks exactly as the last successful
        // frame left it.
        if (sectionManager == null)
            return;

        RenderRegionManager regions;
        try
        {
            regions = (RenderRegionManager) sblod_regionsField.get(sectionManager);
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        if (regions == null)
            return;

        IntPool freeIds;
        try
        {
            freeIds = (IntPool) sblod_freeIdsField.get(regions);
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        if (freeIds == null)
            return;

        // Clearing after the three lookups means the set only ever reflects a frame in which the
        // whole reflective chain was available.
        SkyblockLodClient.forbiddenChunks.clear();

        Iterator<ChunkRenderList> renderLists = sectionManager.getRenderLists().iterator();
        while (renderLists.hasNext()) {
            ChunkRenderList renderList = renderLists.next();
            RenderRegion region = renderList.getRegion();
            // The region manager's free-id pool is passed in, and a result of -1 is treated as the
            // region having no id, so its list is skipped.
            int regionIndex = region.getOrAcquireId(freeIds);
            if (regionIndex == -1)
                continue;

            // The iterator yields region-local indices of the sections in this list that have
            // geometry; a null iterator means there is nothing to record for this region.
            ByteIterator geometrySections = renderList.sectionsWithGeometryIterator(false);
            if (geometrySections == null)
                continue;

            RenderSection[] sections;
            try
            {
                sections = (RenderSection[]) sblod_sectionsField.get(region);
            } catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
            if (sections == null)
                return;

            while (geometrySections.hasNext()) {
                // Each byte is an index into the region's own sections array, which is read
                // reflectively once per region above.
                int sectionIndex = geometrySections.nextByteAsInt();
                RenderSection section = sections[sectionIndex];

                if (section != null) {
                    // Only the column's X and Z are kept, so sections stacked vertically in one
                    // column all produce equal ChunkPos values.
                    SkyblockLodClient.forbiddenChunks.add(new ChunkPos(section.getChunkX(), section.getChunkZ()));
                }
            }
        }
    }
}
