// Stand-in for Minecraft's Language: en_us strings merged from every loaded mod's lang file.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class Language
{
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance()
    {
        // Built once from en_us files only; the game's Language follows the chosen language and is
        // replaced on resource reload.
        if (instance == null)
        {
            instance = new Language();
            for (String modId : FabricLoader.getInstance().getModIds())
                instance.load("assets/" + modId + "/lang/en_us.json");
        }
        return instance;
    }

    private void load(String path)
    {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path))
        {
            if (in == null)
                return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception e)
        {
            throw new RuntimeException("Bad language file " + path, e);
        }
    }

    public String getOrDefault(String key)
    {
        return strings.getOrDefault(key, key);
    }
}
