/*
 * Registers the client-side `/sblod` command tree. Its subcommands read and move island positions,
 * open the config screen, clear the detected location and export defaults. Moving an island edits
 * the same `IslandPosition` object held in `SbLodConfig.POSITIONS`, which the renderer reads every
 * frame, and then saves the config. So a move shows on the next frame and survives a restart.
 * Island-name arguments are completed from the keys of `IslandFiles.FILES`.
 */
package steve6472.sblod.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.commands.arguments.coordinates.WorldCoordinates;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.phys.Vec3;

import steve6472.sblod.SkyblockLod;
import steve6472.sblod.client.config.ConfigScreen;
import steve6472.sblod.client.config.SbLodConfig;
import steve6472.sblod.client.map.IslandPosition;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.IslandFiles;

public class SbLodCommands
{
    /**
     * Used as the `ClientCommandRegistrationCallback` handler. It builds the whole tree in one
     * `register` call, with each branch as a `then` under the `sblod` literal.
     */
    public static void init(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext buildContext)
    {
        dispatcher.register(
            ClientCommands.literal("sblod")
                .then(
                    ClientCommands.literal("pos")
                        .then(
                            ClientCommands.literal("set")
                                .then(
                                    ClientCommands.argument("island_file", StringArgumentType.word())
                                        .suggests(SbLodCommands::suggestIslandFile)
                                        .then(
                                            ClientCommands.argument("pos", BlockPosArgument.blockPos())
                                                .executes(context -> {
                                                    // An island name with no entry in `POSITIONS` fails
                                                    // with result 0 and no feedback, unlike the `get`
                                                    // branch, which reports the missing name.
                                                    IslandPosition islandPosition = SbLodConfig.POSITIONS.get(StringArgumentType.getString(context, "island_file"));

                                                    if (islandPosition == null)
                                                    {
                                                        return 0;
                                                    }

                                                    // Relative coordinates (`~`) are resolved against
                                                    // the local player's position, so without a player
                                                    // there is no base and the command fails.
                                                    LocalPlayer player = Minecraft.getInstance().player;
                                                    if (player == null)
                                                        return 0;
                                                    Vec3 position = player.position();
                                                    WorldCoordinates pos = context.getArgument("pos", WorldCoordinates.class);
                                                    // Each axis is resolved against the player's
                                                    // coordinate and then truncated toward zero by the
                                                    // cast. For example, `~1` with the player at x =
                                                    // 10.7 gives 11.7, stored as 11, and `~0` at x =
                                                    // -3.7 gives -3.
                                                    islandPosition.x = (int) pos.x().get(position.x);
                                                    islandPosition.y = (int) pos.y().get(position.y);
                                                    islandPosition.z = (int) pos.z().get(position.z);

                                                    // Saving right after the edit keeps the config file
                                                    // in step with the in-memory position.
                                                    SbLodConfig.save();

                                                    context.getSource().sendFeedback(Component.literal("Moved to %s,%s,%s".formatted(islandPosition.x, islandPosition.y, islandPosition.z)));
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(
                            ClientCommands.literal("get")
                                .then(
                                    ClientCommands.argument("island_file", StringArgumentType.word())
                                        .suggests(SbLodCommands::suggestIslandFile)
                                        .executes(context -> {
                                            String islandFile = StringArgumentType.getString(context, "island_file");
                                            IslandPosition islandPosition = SbLodConfig.POSITIONS.get(islandFile);

                                            if (islandPosition == null)
                                            {
                                                context.getSource().sendFeedback(Component.literal("Island '%s' not found".formatted(islandFile)));
                                                return 0;
                                            }

                                            context.getSource().sendFeedback(Component.literal("Island '%s' is at %s,%s,%s".formatted(islandFile, islandPosition.x, islandPosition.y, islandPosition.z)));
                                            return 1;
                                         })
                                )
                        )
                )
                .then(
                    ClientCommands.literal("config")
                        .executes(context -> {
                            // The config screen is opened only when the mod with id `cloth-config`
                            // is loaded; otherwise the user gets a red message and result 0.
                            if (FabricLoader.getInstance().isModLoaded(SkyblockLodClient.CLOTH_CONFIG))
                            {
                                // The screen change is queued with `schedule`, so it runs as a
                                // later task on the client thread instead of inside the command
                                // callback; the screen is built with a `null` parent.
                                Minecraft.getInstance().schedule(() -> {
                                    Minecraft.getInstance().setScreenAndShow(ConfigScreen.makeScreen(null));
                                });
                                return 1;
                            } else
                            {
                                context.getSource().sendFeedback(Component.literal("Cloth Config not present").withColor(TextColor.RED));
                                return 0;
                            }
                        })
                )
                .then(
                    ClientCommands.literal("reset_location")
                        .executes(context -> {
                            // Sets `UNKNOWN` rather than `null`. The value stays until the next
                            // location packet, join or disconnect replaces it.
                            SkyblockLodClient.currentLocation = SkyblockLocation.UNKNOWN;
                            return 1;
                        })
                )
                .then(
                    ClientCommands.literal("export_as_defaults")
                        .executes(context -> {
                            try
                            {
                                // A failed export is logged and shown in red, but the command
                                // still returns 1 in both cases.
                                SbLodConfig.exportDefaults();
                            } catch (Exception e)
                            {
                                SkyblockLod.LOGGER.error("Failed to export", e);
                                context.getSource().sendFeedback(Component.literal("Failed to export defaults, check log for more info").withColor(TextColor.RED));
                            }
                            return 1;
                        })
                )
        );
    }

    /**
     * Matches by substring, not prefix, so typing `hub` suggests every file id containing `hub`.
     * An empty input matches all ids, since `contains("")` is true. Suggestions come out in the
     * map's iteration order.
     */
    private static CompletableFuture<Suggestions> suggestIslandFile(CommandContext<FabricClientCommandSource> context, SuggestionsBuilder builder)
    {
        IslandFiles.FILES.forEach((id, _) -> {
            if (id.contains(builder.getRemaining()))
                builder.suggest(id);
        });
        return builder.buildFuture();
    }
}
