/*
 * Sets up the client side and draws prebuilt island meshes into the world. Startup loads the
 * configuration, hooks rendering before translucent terrain, listens for Hypixel location packets
 * and registers commands; structures are loaded once the client has started. `currentLocation` is
 * shared state: it is written by the packet handler, cleared on join and disconnect, reset by the
 * `/sblod reset_location` command, and overwritten by the render hook when a location override is
 * enabled. Each frame the hook picks the `LocationalLod` for that location and draws every enabled
 * island file into the main colour and depth targets, either as per-chunk models or as one model
 * at a chosen level.
 */
package steve6472.sblod.client;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.hypixel.modapi.HypixelModAPI;
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;

import org.slf4j.Logger;

import steve6472.sblod.SkyblockLod;
import steve6472.sblod.client.config.SbLodConfig;
import steve6472.sblod.client.map.IslandPosition;
import steve6472.sblod.client.map.LocationalLod;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.ChunkedModel;
import steve6472.sblod.client.model.Model;
import steve6472.sblod.client.model.ModelLoader;
import steve6472.sblod.client.structure.StructureLoader;
import steve6472.sblod.client.structure.convert.Converter;

public class SkyblockLodClient implements ClientModInitializer
{
    public static final Logger LOGGER = SkyblockLod.LOGGER;
    public static final String CLOTH_CONFIG = "cloth-config";

    /**
     * Bound as `Sampler0` for the LOD shaders.
     */
    private static final Identifier NOISE_TEXTURE = SkyblockLod.id("textures/noise.png");
    /**
     * Draws position-and-colour quads with the mod's `lod` shaders. The depth test passes on
     * greater-or-equal and the `true` flag turns on depth writes, so island meshes are sorted
     * against the world and against each other.
     */
    public static final RenderPipeline MESH_PIPELINE = RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
        .withBindGroupLayout(BindGroupLayouts.SAMPLER0_SAMPLER1)
        .withLocation(SkyblockLod.id("pipeline/mesh"))
        .withVertexShader(SkyblockLod.id("lod"))
        .withFragmentShader(SkyblockLod.id("lod"))
        .withVertexBinding(0, DefaultVertexFormat.POSITION_COLOR)
        .withPrimitiveTopology(PrimitiveTopology.QUADS)
        .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, true))
        .build();

    /**
     * `null` after join or disconnect until a location packet arrives.
     */
    public static SkyblockLocation currentLocation;

    /**
     * Chunk positions whose chunk models are skipped while `overrideChunkRender` is off.
     */
    public static List<ChunkPos> forbiddenChunks = new ArrayList<>();

	@Override
	public void onInitializeClient()
    {
        // Defaults are read before the stored config.
        SbLodConfig.loadDefaults();
        SbLodConfig.load();

        LevelRenderEvents.BEFORE_TRANSLUCENT_TERRAIN.register(this::renderAndDrawLod);

        // The subscription asks the server to send location event packets. Without it the handler
        // below would never fire.
        HypixelModAPI.getInstance().subscribeToEventPacket(ClientboundLocationPacket.class);
        HypixelModAPI.getInstance().createHandler(ClientboundLocationPacket.class, packet -> {
            LOGGER.info(packet.toString());
            // A packet without a mode is treated as the mode string `unknown`.
            currentLocation = SkyblockLocation.getLocation(packet.getMode().orElse("unknown"));
        });

        // Clearing on both join and disconnect stops a location from the previous server being
        // reused before a fresh packet arrives.
        ClientPlayConnectionEvents.DISCONNECT.register((_, _) -> currentLocation = null);
        ClientPlayConnectionEvents.JOIN.register((_, _, _) -> currentLocation = null);

        ClientCommandRegistrationCallback.EVENT.register(SbLodCommands::init);

        // Islands are converted from their structure files in development only, then loaded and
        // meshed once the client has started.
        ClientLifecycleEvents.CLIENT_STARTED.register(_ -> {
            if (FabricLoader.getInstance().isDevelopmentEnvironment())
                Converter.convert();
            StructureLoader.loadStructures();
        });
        // Models are released as the client shuts down.
        ClientLifecycleEvents.CLIENT_STOPPING.register(_ -> ModelLoader.close());
    }

    /**
     * Returns early when rendering is disabled, or when the current location has no enabled LOD
     * entry. Otherwise it opens one render pass that all islands share.
     */
    private void renderAndDrawLod(LevelRenderContext context)
    {
        if (!SbLodConfig.enableRendering)
            return;

        // The override is written into `currentLocation` itself. After the override is switched
        // off, the override value stays until the next packet, join, disconnect or reset command.
        currentLocation = SbLodConfig.enableOverrideLocation ? SbLodConfig.overrideLocation : currentLocation;

        LocationalLod locationalLod = SbLodConfig.LODS.get(currentLocation);
        if (locationalLod == null || !locationalLod.enabled())
            return;

        Minecraft instance = Minecraft.getInstance();
        RenderTarget mainTarget = instance.gameRenderer.mainRenderTarget();
        GpuTextureView colorTexture = mainTarget.getColorTextureView();
        // The assert is only checked when assertions are enabled in the JVM.
        assert colorTexture != null;

        // The empty clear colour and clear depth leave the existing frame intact, so islands are
        // drawn over the world already rendered and depth-tested against its depth buffer.
        try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "skyblock_lod islands", colorTexture, Optional.empty(),
            mainTarget.getDepthTextureView(), OptionalDouble.empty()))
        {

            renderPass.setPipeline(MESH_PIPELINE);
            // Supplies the default uniforms, such as the matrix and fog data, that the pipeline's
            // snippet expects.
            RenderSystem.bindDefaultUniforms(renderPass);

            TextureManager textureManager = instance.getTextureManager();
            AbstractTexture noiseTexture = textureManager.getTexture(NOISE_TEXTURE);

            // The sampler names must match those in the `lod` shaders. Noise uses nearest
            // filtering and the lightmap uses linear filtering.
            renderPass.bindTexture("Sampler0", noiseTexture.getTextureView(), RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST));
            renderPass.bindTexture("Sampler1", instance.gameRenderer.lightmap(), RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR));

            locationalLod.lods().forEach((file, lodSettings) -> {
                if (!lodSettings.enabled())
                    return;
                // The island offset is looked up by file id in the same map that `/sblod pos set`
                // edits, so a moved island appears at its new place on the next frame.
                IslandPosition islandPosition = SbLodConfig.POSITIONS.get(file.id());

                // Chunk mode draws the island's per-chunk models with culling near the camera;
                // otherwise one whole-island model is drawn at the configured LOD level.
                if (lodSettings.chunk())
                {
                    Optional<ChunkedModel> chunkedModel = ModelLoader.getChunkModel(file);
                    chunkedModel.ifPresent(chunkModel -> {
                        chunkModel.models.forEach((pos, model) -> {
                            // The forbidden-chunk check runs before the distance check, and
                            // `overrideChunkRender` bypasses it.
                            if (!SbLodConfig.overrideChunkRender && forbiddenChunks.contains(pos))
                                return;

                            // Chunk models near the camera are skipped. The limit is the smaller
                            // of nearExclusionZone and the current view distance, in chunks, and
                            // its square is compared with the squared chunk distance. For example,
                            // a limit of 3 hides chunks up to 3 chunks away along one axis.
                            int viewDistance = (int) instance.levelExtractor.lastViewDistance();
                            viewDistance = Math.min(SbLodConfig.nearExclusionZone, viewDistance);

                            // With a limit of 0 only the chunk containing the camera is skipped,
                            // since its squared distance is 0.
                            if (pos.distanceSquared(ChunkPos.containing(context.levelState().cameraRenderState.blockPos)) <= viewDistance * viewDistance)
                                return;

                            // Every chunk model of an island is rendered with the same island
                            // offset; the chunk's own placement lies in its model.
                            model.render(renderPass, context, new Vec3i(islandPosition.getX(), islandPosition.getY(), islandPosition.getZ()));
                        });
                    });
                } else
                {
                    // An island whose model at this LOD level is not available is simply not
                    // drawn.
                    Optional<Model> lodModel = ModelLoader.getLodModel(file, lodSettings.lod());
                    lodModel.ifPresent(model -> {
                        model.render(renderPass, context, new Vec3i(islandPosition.getX(), islandPosition.getY(), islandPosition.getZ()));
                    });
                }
            });
        }
    }
}
