// Stand-in for Fabric Loader's Knot class loader: defines the game's and the mods' classes from the class path, through the mixin transformer.
package net.fabricmc.loader.impl.launch.knot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

class KnotClassLoader extends URLClassLoader
{
    /**
     * The launcher, Mixin and the plain libraries stay with the parent loader.
     */
    private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.",
        "net.fabricmc.loader.impl.", "com.google.gson.", "it.unimi.dsi.", "org.joml.", "org.slf4j.", "org.jspecify.");

    KnotClassLoader(ClassLoader parent)
    {
        super(classPath(), parent);
    }

    static URL[] classPath()
    {
        return Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(path -> {
            try
            {
                return new File(path).toURI().toURL();
            } catch (MalformedURLException e)
            {
                throw new RuntimeException(e);
            }
        }).toArray(URL[]::new);
    }

    byte[] readClass(String name) throws IOException
    {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class"))
        {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        if (PARENT_FIRST.stream().anyMatch(name::startsWith))
            return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name))
        {
            Class<?> c = findLoadedClass(name);
            if (c == null)
            {
                byte[] bytes;
                try
                {
                    bytes = readClass(name);
                } catch (IOException e)
                {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null)
                    return super.loadClass(name, resolve);
                // Only Mixin runs here, where Fabric's Knot also applies access wideners and its
                // other class transforms before defining the class.
                bytes = MixinServiceKnot.transformer().transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve)
                resolveClass(c);
            return c;
        }
    }

    static
    {
        registerAsParallelCapable();
    }
}
