// Stand-in for Minecraft's ClientPacketListener: the client side of a server connection.
package net.minecraft.client.multiplayer;

public class ClientPacketListener
{
}
