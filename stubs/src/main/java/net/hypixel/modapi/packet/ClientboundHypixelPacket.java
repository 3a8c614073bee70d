// Stand-in for the Hypixel Mod API's ClientboundHypixelPacket: a packet from the server.
package net.hypixel.modapi.packet;

public interface ClientboundHypixelPacket
{
}
