// Stand-in for Fabric API's LevelRenderEvents: the level render event that the mod draws in.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class LevelRenderEvents
{
    public static final Event<BeforeTranslucentTerrain> BEFORE_TRANSLUCENT_TERRAIN = EventFactory.createArrayBacked(BeforeTranslucentTerrain.class, listeners -> context -> {
        for (BeforeTranslucentTerrain listener : listeners)
            listener.beforeTranslucentTerrain(context);
    });

    public interface BeforeTranslucentTerrain
    {
        void beforeTranslucentTerrain(LevelRenderContext context);
    }
}
