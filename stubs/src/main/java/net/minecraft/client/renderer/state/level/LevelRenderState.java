// Stand-in for Minecraft's LevelRenderState: the state a level frame is drawn from.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState
{
    public CameraRenderState cameraRenderState;
}
