// Stand-in for Minecraft's TextureManager: loads PNG textures from the class path, once each.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;

public class TextureManager
{
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public AbstractTexture getTexture(Identifier id)
    {
        return textures.computeIfAbsent(id, _ -> {
            String path = "assets/" + id.getNamespace() + "/" + id.getPath();
            try (var in = TextureManager.class.getClassLoader().getResourceAsStream(path))
            {
                var image = in == null ? null : ImageIO.read(in);
                // A missing or unreadable file throws here; the game's TextureManager logs it and
                // shows its missing texture instead.
                if (image == null)
                    throw new IllegalStateException("Missing texture " + path);
                return new AbstractTexture(new GpuTextureView(id.toString(), image.getWidth(), image.getHeight()));
            } catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        });
    }
}
