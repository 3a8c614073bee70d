// Stand-in for Fabric Loader's Knot client launcher: applies the mods' mixins with the real Mixin library, then starts the game.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class KnotClient
{
    public static void main(String[] args) throws Throwable
    {
        launch().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /**
     * Sets up Mixin and the game's class loader, which defines the game's and the mods' classes woven.
     */
    public static ClassLoader launch() throws Exception
    {
        System.setProperty("mixin.service", MixinServiceKnot.class.getName());
        KnotClassLoader loader = new KnotClassLoader(KnotClient.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        MixinBootstrap.init();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json")))
        {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
            {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (mod.has("mixins"))
                    for (JsonElement config : mod.getAsJsonArray("mixins"))
                        Mixins.addConfiguration(config.getAsString());
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // As the real loader does: INIT, then DEFAULT, where the client mixins apply.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        return loader;
    }
}
