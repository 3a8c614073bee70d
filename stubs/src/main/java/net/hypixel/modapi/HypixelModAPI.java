// Stand-in for the Hypixel Mod API: subscriptions to event packets and the handlers they reach.
package net.hypixel.modapi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.hypixel.modapi.handler.ClientboundPacketHandler;
import net.hypixel.modapi.packet.ClientboundHypixelPacket;

public class HypixelModAPI
{
    private static final HypixelModAPI INSTANCE = new HypixelModAPI();

    private final Set<Class<?>> subscribed = new HashSet<>();
    private final List<Registration<?>> handlers = new ArrayList<>();

    public static HypixelModAPI getInstance()
    {
        return INSTANCE;
    }

    /**
     * The server sends an event packet only to clients that subscribed to its type.
     */
    public void subscribeToEventPacket(Class<? extends ClientboundHypixelPacket> type)
    {
        subscribed.add(type);
    }

    public <T extends ClientboundHypixelPacket> void createHandler(Class<T> type, ClientboundPacketHandler<T> handler)
    {
        handlers.add(new Registration<>(type, handler));
    }

    /**
     * A packet received from the server: it reaches the handlers of its type if that type is subscribed.
     */
    public void handle(ClientboundHypixelPacket packet)
    {
        if (!subscribed.contains(packet.getClass()))
            return;
        for (Registration<?> registration : handlers)
            registration.accept(packet);
    }

    private record Registration<T extends ClientboundHypixelPacket>(Class<T> type, ClientboundPacketHandler<T> handler)
    {
        void accept(ClientboundHypixelPacket packet)
        {
            if (type.isInstance(packet))
                handler.handle(type.cast(packet));
        }
    }
}
