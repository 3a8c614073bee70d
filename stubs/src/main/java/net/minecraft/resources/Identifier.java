// Stand-in for Minecraft's Identifier: a namespace and a path, "minecraft" by default.
package net.minecraft.resources;

public record Identifier(String namespace, String path)
{
    public static final String DEFAULT_NAMESPACE = "minecraft";

    public static Identifier fromNamespaceAndPath(String namespace, String path)
    {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path)
    {
        return new Identifier(DEFAULT_NAMESPACE, path);
    }

    /**
     * Parses "namespace:path"; without a colon the namespace is minecraft.
     */
    public static Identifier parse(String id)
    {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace()
    {
        return namespace;
    }

    public String getPath()
    {
        return path;
    }

    /**
     * The path alone in the default namespace, else namespace:path.
     */
    public String toShortString()
    {
        return DEFAULT_NAMESPACE.equals(namespace) ? path : toString();
    }

    @Override
    public String toString()
    {
        return namespace + ":" + path;
    }
}
