/*
 * Builds the Cloth Config screen with three tabs: per-location LOD settings, miscellaneous toggles
 * and island world positions. Each entry starts from the live values in SbLodConfig's static maps
 * and fields and offers the bundled defaults from SbLodConfig.defaultConfig() as its reset value.
 * On save, each entry's save consumer writes back into those same live objects, and the saving
 * runnable then persists them. Because the entries read LODS, POSITIONS and defaultConfig,
 * SbLodConfig.loadDefaults and load have to run before this screen is built.
 */
package steve6472.sblod.client.config;

import java.util.Map;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;

import steve6472.sblod.client.config.clothconfig.ClickSliderBuilder;
import steve6472.sblod.client.map.IslandPosition;
import steve6472.sblod.client.map.LocationalLod;
import steve6472.sblod.client.map.LodEntry;
import steve6472.sblod.client.map.SkyblockLocation;
import steve6472.sblod.client.model.IslandFiles;

public class ConfigScreen
{
    public static Screen makeScreen(Screen parent)
    {
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setDoesConfirmSave(true)
            .setTransparentBackground(true)
            .setTitle(Component.translatable("title.skyblocklod.config"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        ConfigCategory locationLods = builder.getOrCreateCategory(Component.translatable("category.skyblocklod.location_lods"));
        ConfigCategory miscCategory = builder.getOrCreateCategory(Component.translatable("category.skyblocklod.misc"));
        ConfigCategory islandPositions = builder.getOrCreateCategory(Component.translatable("category.skyblocklod.island_positions"));

        // Reset targets come from the bundled defaults rather than an empty config, so resetting
        // restores the shipped values, not zeros.
        SbLodConfig.Config defaults = SbLodConfig.defaultConfig();

        // One collapsed subcategory per key in the live POSITIONS map; each axis field's save
        // consumer mutates the shared IslandPosition in place, which is the object
        // SbLodConfig.save later encodes.
        SbLodConfig.POSITIONS.forEach((key, position) -> {
            SubCategoryBuilder islandConfig = entryBuilder.startSubCategory(Component.literal(key))
                .setExpanded(false);

            // The defaults get a position for every IslandFiles key from merge, so this lookup
            // finds one for each key that load put into POSITIONS.
            IslandPosition islandPosition = defaults.worldPositions().get(key);

            islandConfig.add(entryBuilder.startIntField(Component.literal("X"), position.getX())
                .setDefaultValue(islandPosition.x)
                .setSaveConsumer(position::setX)
                .setTooltip(Component.translatable("warning.skyblocklod.island_position").withColor(TextColor.RED))
                .build());

            islandConfig.add(entryBuilder.startIntField(Component.literal("Y"), position.getY())
                .setDefaultValue(islandPosition.y)
                .setSaveConsumer(position::setY)
                .setTooltip(Component.translatable("warning.skyblocklod.island_position").withColor(TextColor.RED))
                .build());

            islandConfig.add(entryBuilder.startIntField(Component.literal("Z"), position.getZ())
                .setDefaultValue(islandPosition.z)
                .setSaveConsumer(position::setZ)
                .setTooltip(Component.translatable("warning.skyblocklod.island_position").withColor(TextColor.RED))
                .build());

            islandPositions.addEntry(islandConfig.build());
        });

        Map<SkyblockLocation, LocationalLod> originalLods = defaults.locationLods();

        // Merge gives both LODS and the defaults an entry for every SkyblockLocation, so after
        // loading neither lookup below comes back empty.
        for (SkyblockLocation sbLocation : SkyblockLocation.values())
        {
            LocationalLod originalLod = originalLods.get(sbLocation);
            LocationalLod currentLod = SbLodConfig.LODS.get(sbLocation);

            SubCategoryBuilder lodCategory = entryBuilder.startSubCategory(Component.literal(sbLocation.name()))
                .setTooltip(Component.literal(sbLocation.id()))
                .setExpanded(false);

            // Kept in a variable because the nested subcategories use it as their display
            // requirement.
            BooleanListEntry enabled = entryBuilder.startBooleanToggle(Component.literal("Enabled"), currentLod.enabled())
                .setTooltip(Component.literal("Controls if this location should render any LODs."))
                .setDefaultValue(originalLod.enabled())
                .setSaveConsumer(b -> currentLod.enabled = b)
                .build();

            lodCategory.add(enabled);

            // Requirement.isTrue reads the toggle's current on-screen value, so this section shows
            // or hides as soon as the toggle changes, before anything is saved.
            SubCategoryBuilder entries = entryBuilder.startSubCategory(Component.literal("LODs"))
                .setExpanded(false)
                .setDisplayRequirement(Requirement.isTrue(enabled));

            // One subcategory per model file; its three controls edit the LodEntry that currentLod
            // holds for that file, with reset values taken from the matching entry in originalLod.
            IslandFiles.FILES.forEach((s, file) -> {

                SubCategoryBuilder entrySettings = entryBuilder.startSubCategory(Component.literal(file.friendlyName()))
                    .setTooltip(Component.literal(file.id()))
                    .setExpanded(false)
                    .setDisplayRequirement(Requirement.isTrue(enabled));

                LodEntry lodEntry = currentLod.lods().get(file);

                BooleanListEntry lodEnabled = entryBuilder.startBooleanToggle(Component.literal("Enabled"), lodEntry.enabled())
                    .setDefaultValue(originalLod.lods().get(file).enabled())
                    .setSaveConsumer(b -> lodEntry.enabled = b)
                    .build();
                entrySettings.add(lodEnabled);

                // Kept so the LOD Level slider below can be tied to it.
                BooleanListEntry isChunked = entryBuilder.startBooleanToggle(Component.literal("Chunk"), lodEntry.chunk())
                    .setDefaultValue(originalLod.lods().get(file).chunk())
                    .setSaveConsumer(b -> lodEntry.chunk = b)
                    .build();
                entrySettings.add(isChunked);

                // The slider is limited to the file's own allowed levels, and the error supplier
                // rejects anything outside that list; for example, with allowed levels [0, 2] a
                // value of 1 shows "Allowed LOD Levels are: [0, 2]" in red.
                ClickSliderBuilder clickSlider = ClickSliderBuilder.create(entryBuilder, Component.literal("LOD Level"), lodEntry.lod())
                    .setDefaultValue(originalLod.lods().get(file).lod())
                    .setAllowedValues(file.lods().lods())
                    .setErrorSupplier(i -> {
                        if (file.lods().toArrayList().contains(i))
                            return Optional.empty();
                        return Optional.of(Component.literal("Allowed LOD Levels are: " + file.lods().toArrayList()).withColor(TextColor.RED));
                    });

                entrySettings.add(clickSlider
                    .setSaveConsumer(i -> lodEntry.lod = i)
                    .setRequirement(Requirement.isFalse(isChunked))
                    .build());

                entries.add(entrySettings.build());
            });

            lodCategory.add(entries.build());

            locationLods.addEntry(lodCategory.build());
        }

        // These entries bind straight to SbLodConfig's static fields; of them, only the exclusion
        // zone and Debug Loading Logs are among the values save writes to disk.
        miscCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enable Rendering"), SbLodConfig.enableRendering)
            .setSaveConsumer(b -> SbLodConfig.enableRendering = b)
            .setDefaultValue(true)
            .build());

        // The 0 to 64 range matches the codec's intRange(0, 64), so any slider value encodes
        // without error on save.
        miscCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Near Exclusion Zone"), SbLodConfig.nearExclusionZone, 0, 64)
            .setDefaultValue(SbLodConfig.DEFAULT_NEAR_EXCLUSION_ZONE)
            .setSaveConsumer(i -> SbLodConfig.nearExclusionZone = i)
            .build());

        miscCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Debug Bounding Boxes"), SbLodConfig.debugBoundingBoxes)
            .setSaveConsumer(b -> SbLodConfig.debugBoundingBoxes = b)
            .setDefaultValue(false)
            .build());

        miscCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Debug Loading Logs"), SbLodConfig.debugLoadingLogs)
            .setSaveConsumer(b -> SbLodConfig.debugLoadingLogs = b)
            .setDefaultValue(false)
            .build());

        miscCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Chunk Override"), SbLodConfig.overrideChunkRender)
            .setSaveConsumer(b -> SbLodConfig.overrideChunkRender = b)
            .setDefaultValue(false)
            .setTooltip(Component.literal("Forces all chunk models to render"))
            .build());

        BooleanListEntry locationOverride = entryBuilder.startBooleanToggle(Component.literal("Enable Location Override"), SbLodConfig.enableOverrideLocation)
            .setSaveConsumer(b -> SbLodConfig.enableOverrideLocation = b)
            .setDefaultValue(false)
            .build();
        miscCategory.addEntry(locationOverride);

        // The top cell maps the typed string to itself, so free text is accepted; the choices are
        // the ids of every SkyblockLocation, and the dropdown shows only while the override toggle
        // is on.
        var dropMenuBuilder = entryBuilder.startDropdownMenu(Component.literal("Location Override"), DropdownMenuBuilder.TopCellElementBuilder.of(SbLodConfig.overrideLocation.id(), s -> s))
            .setDefaultValue(SkyblockLocation.HUB.id())
            .setSelections(SkyblockLocation.values().stream().map(SkyblockLocation::id).toList())
            .setDisplayRequirement(Requirement.isTrue(locationOverride));
        miscCategory.addEntry(dropMenuBuilder.setSaveConsumer(s -> {
            // An id that getLocation cannot resolve gives null, which leaves the previous override
            // in place.
            SkyblockLocation loc = SkyblockLocation.getLocation(s);
            if (loc != null)
                SbLodConfig.overrideLocation = loc;
        }).build());

        // Runs after the entries' save consumers have updated the live maps and fields, so the
        // edited values are what gets written.
        builder.setSavingRunnable(SbLodConfig::save);
        return builder.build();
    }
}
