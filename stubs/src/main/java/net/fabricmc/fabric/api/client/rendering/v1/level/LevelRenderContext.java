// Stand-in for Fabric API's LevelRenderContext: what a level render event listener gets.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public record LevelRenderContext(GameRenderer gameRenderer, LevelRenderState levelState)
{
}
