// Stand-in for Fabric API's DefaultItemComponentEvents: the registry stand-ins fire MODIFY once every item is
// registered, with a context that changes an item's default components.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;

public final class DefaultItemComponentEvents {
    public static final Event<ModifyCallback> MODIFY = new Event<>(listeners -> context -> {
        for (ModifyCallback listener : listeners) {
            listener.modify(context);
        }
    });

    private DefaultItemComponentEvents() {
    }

    @FunctionalInterface
    public interface ModifyCallback {
        void modify(ModifyContext context);
    }

    @FunctionalInterface
    public interface ModifyContext {
        /** Hands the consumer a builder holding the item's components and keeps what it builds as the item's defaults. */
        void modify(Object item, Consumer<Object> builderConsumer);
    }
}
