// Stand-in for Fabric API's ClientCommandInternals: the client command dispatcher while joined, and chat printing.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;

public final class ClientCommandInternals
{
    /**
     * Feedback is printed to standard output, not to the in-game chat as in Fabric.
     */
    private static final FabricClientCommandSource SOURCE = ClientCommandInternals::printChat;
    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    public static void onJoin()
    {
        activeDispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(activeDispatcher, new CommandBuildContext());
    }

    public static void onDisconnect()
    {
        activeDispatcher = null;
    }

    /**
     * Fabric's version returns whether it handled the command, but this one returns nothing and
     * prints every exception as red text.
     */
    public static void executeCommand(String command)
    {
        try
        {
            if (joined())
                activeDispatcher.execute(command, SOURCE);
        } catch (Exception e)
        {
            printError(String.valueOf(e.getMessage()));
        }
    }

    public static void suggest(String partial)
    {
        if (joined())
        {
            List<String> texts = activeDispatcher.getCompletionSuggestions(activeDispatcher.parse(partial, SOURCE)).join().texts();
            System.out.println("[SUGGEST] " + (texts.isEmpty() ? "(none)" : String.join(", ", texts)));
        }
    }

    private static boolean joined()
    {
        if (activeDispatcher == null)
            printError("Client commands need a world: join first");
        return activeDispatcher != null;
    }

    private static void printError(String message)
    {
        printChat(Component.literal(message).withColor(TextColor.RED));
    }

    private static void printChat(Component message)
    {
        TextColor color = message.getColor();
        System.out.println("[CHAT] " + (color == null ? "" : "[" + color.serialize() + "] ") + message.getString());
    }
}
