// Stand-in for Minecraft's client main: starts the client, then reads lines from standard input, each one thing a player, the server or the frame loop does.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.hypixel.modapi.HypixelModAPI;
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public class Main
{
    public static void main(String[] args) throws Exception
    {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
        {
            System.out.println("> " + line);
            if (!handle(line))
                return;
        }
        // End of input acts as a quit line, so CLIENT_STOPPING still fires; Minecraft's Main runs
        // the game loop instead of reading standard input.
        handle("quit");
    }

    /**
     * Entrypoints main, then client, then CLIENT_STARTED.
     */
    public static void start()
    {
        Minecraft client = Minecraft.getInstance();
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        System.out.println("[GAME] Client started");
    }

    /**
     * One input line; false once the game quits. A suggest line keeps its trailing space, which
     * asks for the next word.
     */
    public static boolean handle(String line)
    {
        Minecraft client = Minecraft.getInstance();
        String[] words = line.strip().split("\\s+");
        if (line.startsWith("/"))
            ClientCommandInternals.executeCommand(line.strip().substring(1));
        else if (line.startsWith("suggest /"))
            ClientCommandInternals.suggest(line.substring("suggest /".length()));
        else switch (words[0])
        {
            case "join" ->
            {
                client.player = new LocalPlayer();
                ClientCommandInternals.onJoin();
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new ClientPacketListener(), new PacketSender(), client);
                System.out.println("[GAME] Joined the server");
            }
            case "disconnect" ->
            {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), client);
                ClientCommandInternals.onDisconnect();
                client.player = null;
                System.out.println("[GAME] Disconnected");
            }
            // Only the mode comes from the line, with none when it is absent; the server name is
            // fixed, and the lobby, server type and map that the Mod API packet carries do not
            // exist here.
            case "location" -> HypixelModAPI.getInstance().handle(new ClientboundLocationPacket("mini1A", words.length > 1 ? words[1] : null));
            // Yaw and pitch are read only when both are given: "tp 1 2 3 90" has five words, so
            // both stay 0.
            case "tp" ->
            {
                if (client.player == null)
                    System.out.println("[GAME] Not in a world");
                else
                    client.player.moveTo(new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])),
                        words.length > 5 ? Float.parseFloat(words[4]) : 0, words.length > 5 ? Float.parseFloat(words[5]) : 0);
            }
            case "frame" ->
            {
                client.runTasks();
                client.gameRenderer.renderLevel();
                if (client.screen != null)
                {
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                    client.screen.extractRenderState(graphics, 0, 0, 0);
                    graphics.lines().forEach(text -> System.out.println("[SCREEN] " + text));
                }
            }
            case "modmenu" ->
            {
                if (!FabricLoader.getInstance().isModLoaded("modmenu"))
                    System.out.println("[GAME] Mod Menu is not installed");
                else
                    FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)
                        .forEach(api -> client.setScreenAndShow(api.getModConfigScreenFactory().create(client.screen)));
            }
            case "click" ->
            {
                String path = line.strip().substring("click".length()).strip();
                GuiEventListener shown = find(client.screen, path);
                // An entry whose children hold exactly one button is clicked through that button;
                // two or more make the click ambiguous and nothing is pressed.
                List<Button> buttons = shown instanceof TooltipListEntry<?> entry
                    ? entry.children().stream().filter(Button.class::isInstance).map(Button.class::cast).toList() : List.of();
                if (shown instanceof Button button)
                    button.onPress();
                else if (buttons.size() == 1)
                    buttons.getFirst().onPress();
                else
                    System.out.println("[GAME] Nothing to click: " + path);
            }
            case "type" ->
            {
                String rest = line.strip().substring("type".length()).strip();
                // The text is the last word, so it cannot hold spaces: "type A/B 5" gives path A/B
                // and text 5, and a line with a single word gives an empty path.
                String path = rest.substring(0, Math.max(rest.lastIndexOf(' '), 0)), text = words[words.length - 1];
                GuiEventListener shown = find(client.screen, path);
                if (shown instanceof DropdownBoxEntry<?> dropdown)
                    dropdown.setValue(text);
                else if (!(shown instanceof IntegerListEntry field))
                    System.out.println("[GAME] Nothing to type into: " + path);
                else
                {
                    try
                    {
                        field.setValue(Integer.parseInt(text));
                    } catch (NumberFormatException _)
                    {
                        System.out.println("[GAME] Not a number: " + text);
                    }
                }
            }
            case "quit" ->
            {
                ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
                System.out.println("[GAME] Stopped");
                return false;
            }
            case "" -> {}
            default -> System.out.println("[GAME] Unknown line: " + line);
        }
        return true;
    }

    /**
     * What the open screen shows at the path: a button by its label, an entry by its shown name, '/'
     * between an entry and what it shows. The screen is laid out first, as the last frame drew it.
     */
    private static GuiEventListener find(Screen screen, String path)
    {
        if (screen == null)
            return null;
        screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
        List<? extends GuiEventListener> shown = screen.children();
        GuiEventListener found = null;
        for (String name : path.split("/"))
        {
            found = shown.stream().filter(child -> child instanceof AbstractWidget widget ? widget.getMessage().getString().equals(name)
                : child instanceof TooltipListEntry<?> entry && entry.isDisplayed() && entry.getDisplayedFieldName().getString().equals(name))
                .findFirst().orElse(null);
            if (found == null)
                return null;
            shown = found instanceof TooltipListEntry<?> entry ? entry.children() : List.of();
        }
        return found;
    }
}
