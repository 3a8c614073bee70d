// Stand-in for Sodium's LevelRendererExtension: reaches Sodium's renderer from the LevelRenderer.
package net.caffeinemc.mods.sodium.client.world;

import net.caffeinemc.mods.sodium.client.render.SodiumWorldRenderer;

public interface LevelRendererExtension
{
    SodiumWorldRenderer sodium$getWorldRenderer();
}
