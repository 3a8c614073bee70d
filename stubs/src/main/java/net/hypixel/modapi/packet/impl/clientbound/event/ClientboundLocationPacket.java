// Stand-in for the Hypixel Mod API's location packet: the server name and the game mode (the Skyblock location).
package net.hypixel.modapi.packet.impl.clientbound.event;

import java.util.Optional;

import net.hypixel.modapi.packet.ClientboundHypixelPacket;

public class ClientboundLocationPacket implements ClientboundHypixelPacket
{
    private final String serverName;
    private final String mode;

    public ClientboundLocationPacket(String serverName, String mode)
    {
        this.serverName = serverName;
        this.mode = mode;
    }

    public Optional<String> getMode()
    {
        return Optional.ofNullable(mode);
    }

    @Override
    public String toString()
    {
        return "ClientboundLocationPacket{serverName='" + serverName + "', mode=" + getMode() + "}";
    }
}
