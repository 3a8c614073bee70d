// Stand-in for Fabric API's FabricClientCommandSource: where a client command's feedback goes.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface FabricClientCommandSource
{
    void sendFeedback(Component message);
}
