package steve6472.sblod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

/**
 * Drives the stand-in game as its launcher does, from a fresh config dir, and returns what it
 * printed.
 */
public final class Game
{
    private static Method handle;

    /**
     * Starts the client with this sblod.json (none when null); woven runs it in the game's own class
     * loader, with the mixins applied.
     */
    public static ClassLoader start(String sblodJson, boolean woven) throws Exception
    {
        Path config = Path.of("config");
        if (Files.exists(config))
        {
            try (Stream<Path> files = Files.walk(config))
            {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(config);
        if (sblodJson != null)
            Files.writeString(config.resolve("sblod.json"), sblodJson);

        ClassLoader loader = woven ? KnotClient.launch() : Game.class.getClassLoader();
        Class<?> main = loader.loadClass("net.minecraft.client.main.Main");
        handle = main.getMethod("handle", String.class);
        main.getMethod("start").invoke(null);
        return loader;
    }

    public static String run(String... lines) throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try
        {
            for (String line : lines)
                handle.invoke(null, line);
        } finally
        {
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        console.print(printed);
        return printed;
    }

    /**
     * Where the test's resources go on the class path, ahead of the mod's own.
     */
    public static Path classPath(String resource) throws Exception
    {
        Path path = Path.of(Game.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(resource);
        Files.createDirectories(path.getParent());
        return path;
    }
}
