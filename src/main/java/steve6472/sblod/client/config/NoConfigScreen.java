/*
 * Fallback screen telling the player that Cloth Config is needed to configure the mod, with an OK
 * button that returns to the screen it was opened from.
 */
package steve6472.sblod.client.config;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public class NoConfigScreen extends Screen
{
    private final Screen parent;
    private final Component message;

    protected NoConfigScreen(Screen parent)
    {
        super(Component.literal("Can not open config"));
        this.parent = parent;

        message = Component.literal("To configure this mod, Cloth Config is required");
    }

    @Override
    protected void init()
    {
        super.init();
        // Added in init, which runs again on resize, so the 200-wide button is re-centred from the
        // current width.
        addRenderableWidget(Button.builder(CommonComponents.GUI_OK, button -> minecraft.gui.setScreen(parent))
            .bounds(width / 2 - 100, 140, 200, 20)
            .build());
    }

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
    {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Title and message are centred above the button at y 90 and 110; -1 is opaque white.
        graphics.centeredText(this.font, this.title, this.width / 2, 90, -1);
        graphics.centeredText(this.font, this.message, this.width / 2, 110, -1);
    }
}
