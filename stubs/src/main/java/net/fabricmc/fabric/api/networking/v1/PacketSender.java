// Stand-in for Fabric API's PacketSender: the connection's sender, handed to join listeners.
package net.fabricmc.fabric.api.networking.v1;

public class PacketSender
{
}
