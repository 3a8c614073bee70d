/*
 * Converts vanilla structure files from an island_structures folder into the mod's own island
 * format under src/client/resources/islands. Each file is read, upgraded to the current data
 * version by the game's data fixer, decoded into a LoadedStructure by its codec, turned into a
 * Structure and written under the same id. It calls Minecraft.getInstance(), so it must run inside
 * the client.
 */
package steve6472.sblod.client.structure.convert;

import com.mojang.datafixers.DataFixer;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.datafix.DataFixTypes;

import steve6472.sblod.SkyblockLod;
import steve6472.sblod.client.model.IslandFiles;
import steve6472.sblod.client.structure.Structure;

public class Converter
{
    private static Dynamic<Tag> loadStructureFile(File island)
    {
        // A missing file yields null, which convert logs and skips.
        if (!island.exists())
        {
            return null;
        }

        CompoundTag nbt;
        try (var structureStream = new FileInputStream(island))
        {
            nbt = NbtIo.readCompressed(structureStream, NbtAccounter.unlimitedHeap());

        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }

        DataFixer fixer = Minecraft.getInstance().getFixerUpper();
        // Files without a DataVersion are treated as version 500, so the fixer applies every
        // upgrade from that version onward.
        int version = nbt.getIntOr("DataVersion", 500);
        Dynamic<Tag> dynamic = new Dynamic<>(NbtOps.INSTANCE, nbt);
        return DataFixTypes.STRUCTURE.updateToCurrentVersion(fixer, dynamic, version);
    }

    public static void convert()
    {
        // The working directory's parent is taken as the project root, so both folders are
        // resolved relative to where the game was launched.
        File projectRoot = new File("").getAbsoluteFile().getParentFile();
        SkyblockLod.LOGGER.info("Root: " + projectRoot.getAbsolutePath());
        File source = new File(projectRoot, "island_structures");
        SkyblockLod.LOGGER.info("Source: " + source.getAbsolutePath());
        File destination = new File(projectRoot, "src/client/resources/islands");
        // Fails only when the folder is absent and cannot be created.
        if (!destination.exists() && !destination.mkdirs())
            throw new RuntimeException("Can not create islands directory");

        IslandFiles.FILES.forEach((id, settings) ->
        {
            SkyblockLod.LOGGER.info("Converting " + id);
            File island = new File(source, id + ".nbt");
            Dynamic<Tag> fileResult = loadStructureFile(island);
            if (fileResult == null)
            {
                SkyblockLod.LOGGER.info(island.getAbsolutePath() + " not found");
                return;
            }

            DecodeResult decodeResult = loadIslandStructure(fileResult, id);
            Structure structure = decodeResult.structure.toStructure(decodeResult.island);

            structure.write(new File(destination, id + ".nbt"));
        });
    }

    /**
     * Carries the decoded structure together with the island id that becomes the converted
     * structure's id.
     */
    private record DecodeResult(LoadedStructure structure, String island, long elapsed) {}

    private static DecodeResult loadIslandStructure(Dynamic<Tag> tag, String island)
    {
        long start = System.nanoTime();
        // getOrThrow turns a decode error into an exception, so one malformed island stops the
        // whole conversion loop.
        DataResult<Pair<LoadedStructure, Tag>> decode = LoadedStructure.CODEC.decode(tag);
        LoadedStructure loadedStructure = decode.getOrThrow().getFirst();
        long elapsed = System.nanoTime() - start;

        return new DecodeResult(loadedStructure, island, elapsed);
    }
}
