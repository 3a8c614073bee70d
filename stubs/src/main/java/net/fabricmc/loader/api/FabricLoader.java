// Stand-in for Fabric Loader: the mods whose fabric.mod.json is on the class path, their entrypoints, the game dir.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FabricLoader
{
    /**
     * The mods that the stand-ins play; -Dstubs.absentMods=cloth-config,... leaves some out.
     */
    private static final List<String> STAND_IN_MODS = List.of("minecraft", "java", "fabricloader", "fabric-api", "cloth-config", "modmenu", "sodium", "hypixel-mod-api");
    private static FabricLoader instance;

    private final List<JsonObject> mods = new ArrayList<>();
    private final Set<String> modIds = new LinkedHashSet<>();

    public static FabricLoader getInstance()
    {
        if (instance == null)
            instance = new FabricLoader();
        return instance;
    }

    private FabricLoader()
    {
        List<String> absent = List.of(System.getProperty("stubs.absentMods", "").split(","));
        STAND_IN_MODS.stream().filter(id -> !absent.contains(id)).forEach(modIds::add);
        try
        {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json")))
            {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
                {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    if (modIds.add(mod.get("id").getAsString()))
                        mods.add(mod);
                }
            }
        } catch (Exception e)
        {
            throw new RuntimeException("Can not read the mods", e);
        }
    }

    public Path getGameDir()
    {
        // This is the current working directory, where Fabric returns the game directory the
        // launcher was given.
        return Path.of("").toAbsolutePath();
    }

    public Path getConfigDir()
    {
        Path dir = getGameDir().resolve("config");
        dir.toFile().mkdirs();
        return dir;
    }

    public boolean isModLoaded(String id)
    {
        return modIds.contains(id);
    }

    public Set<String> getModIds()
    {
        return modIds;
    }

    public boolean isDevelopmentEnvironment()
    {
        return Boolean.getBoolean("fabric.development");
    }

    /**
     * Creates the classes named under "entrypoints" / key in each mod's fabric.mod.json, in mod order.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type)
    {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods)
        {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key))
                continue;
            for (JsonElement name : all.getAsJsonArray(key))
            {
                try
                {
                    // Each entry must be a plain class name with a no-argument constructor, where
                    // Fabric also accepts objects with an adapter and a value, and field or method
                    // references.
                    Class<?> c = Class.forName(name.getAsString(), true, Thread.currentThread().getContextClassLoader());
                    entrypoints.add(type.cast(c.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e)
                {
                    throw new RuntimeException("Can not create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
