// Stand-in for Minecraft's client: the player, the open screen, the task queue and the parts the mod reaches.
package net.minecraft.client;

import com.mojang.datafixers.DataFixer;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelExtractor;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft
{
    private static Minecraft instance;

    /**
     * Null until the launcher's join line.
     */
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelExtractor levelExtractor = new LevelExtractor();
    private final TextureManager textureManager = new TextureManager();
    private final DataFixer fixerUpper = new DataFixer();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance()
    {
        if (instance == null)
            instance = new Minecraft();
        return instance;
    }

    /**
     * Runs on the next frame.
     */
    public void schedule(Runnable task)
    {
        tasks.add(task);
    }

    public void runTasks()
    {
        while (!tasks.isEmpty())
            tasks.poll().run();
    }

    /**
     * Opens the screen at the GUI size of an 854x480 window (scale 2); null closes it.
     */
    public void setScreenAndShow(Screen screen)
    {
        this.screen = screen;
        if (screen != null)
            screen.init(this, 427, 240);
    }

    public TextureManager getTextureManager()
    {
        return textureManager;
    }

    public DataFixer getFixerUpper()
    {
        return fixerUpper;
    }
}
