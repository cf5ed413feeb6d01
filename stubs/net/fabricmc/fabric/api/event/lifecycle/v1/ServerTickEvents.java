// Stand-in for Fabric API's ServerTickEvents: the server stand-ins fire END_SERVER_TICK at the end of each tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(listeners -> server -> {
        for (EndTick listener : listeners) {
            listener.onEndTick(server);
        }
    });

    private ServerTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        /** The server is a Minecraft server of either name set. */
        void onEndTick(Object server);
    }
}
