// Stand-in for Minecraft's Button: a press runs its action while the button is active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget
{
    private OnPress onPress;

    public static Builder builder(Component message, OnPress onPress)
    {
        Builder builder = new Builder();
        builder.button.message = message;
        builder.button.onPress = onPress;
        return builder;
    }

    public void onPress()
    {
        if (active)
            onPress.onPress(this);
    }

    // "(label)" while inactive: greyed out in the game.
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta)
    {
        String label = message.getString();
        graphics.centeredText(Minecraft.getInstance().font, Component.literal(active ? "[" + label + "]" : "(" + label + ")"), x + width / 2, y + (height - 8) / 2, -1);
    }

    public interface OnPress
    {
        void onPress(Button button);
    }

    public static class Builder
    {
        /**
         * A builder holds one button, so build returns the same button each time, while
         * Minecraft's Builder makes a new button on each build.
         */
        private final Button button = new Button();

        public Builder bounds(int x, int y, int width, int height)
        {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Button build()
        {
            return button;
        }
    }
}
