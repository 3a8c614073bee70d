// Stand-in for Fabric Loader's Mixin service: gives Mixin the game's class path, class bytes and global properties.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class MixinServiceKnot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService
{
    private static IMixinTransformerFactory transformerFactory;
    private static IMixinTransformer transformer;
    private static final Map<String, Object> PROPERTIES = new HashMap<>();

    private record Key(String name) implements IPropertyKey {}

    static IMixinTransformer transformer()
    {
        if (transformer == null)
            transformer = transformerFactory.createTransformer();
        return transformer;
    }

    private static KnotClassLoader loader()
    {
        return (KnotClassLoader) Thread.currentThread().getContextClassLoader();
    }

    @Override
    public void offer(IMixinInternal internal)
    {
        if (internal instanceof IMixinTransformerFactory factory)
            transformerFactory = factory;
        super.offer(internal);
    }

    @Override
    protected ILogger createLogger(String name)
    {
        // This logs to the console through Mixin's console adapter, where Fabric routes Mixin's
        // logging into its own logger.
        return new LoggerAdapterConsole(name);
    }

    @Override
    public String getName()
    {
        return "Knot stand-in";
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public IClassProvider getClassProvider()
    {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider()
    {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider()
    {
        return null;
    }

    @Override
    public IClassTracker getClassTracker()
    {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail()
    {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents()
    {
        // There are no platform agents here, where Fabric's service lists Mixin's default agent.
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer()
    {
        // This is a virtual container named after the service, where Fabric's service gives the
        // loader's own jar by its location.
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name)
    {
        return loader().getResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath()
    {
        return loader().getURLs();
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException
    {
        return loader().loadClass(name);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException
    {
        return Class.forName(name, initialize, loader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException
    {
        return Class.forName(name, initialize, MixinServiceKnot.class.getClassLoader());
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException
    {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException
    {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException
    {
        // runTransformers is ignored and the raw class bytes are always read, where Fabric's
        // service applies its pre-Mixin transforms when runTransformers is true.
        byte[] bytes = loader().readClass(name.replace('/', '.'));
        if (bytes == null)
            throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }

    @Override
    public IPropertyKey resolveKey(String name)
    {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key)
    {
        return (T) PROPERTIES.get(((Key) key).name());
    }

    @Override
    public void setProperty(IPropertyKey key, Object value)
    {
        PROPERTIES.put(((Key) key).name(), value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue)
    {
        return (T) PROPERTIES.getOrDefault(((Key) key).name(), defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue)
    {
        Object value = PROPERTIES.get(((Key) key).name());
        return value == null ? defaultValue : value.toString();
    }
}
