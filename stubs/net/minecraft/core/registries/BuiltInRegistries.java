// Stand-in for Minecraft's BuiltInRegistries (official names): the item registry, and the host's freeze of it.
package net.minecraft.core.registries;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    private BuiltInRegistries() {
    }

    /** Called by the host once every item is registered: fires Fabric API's MODIFY, as Fabric API does then. */
    public static void freeze() {
        DefaultItemComponentEvents.MODIFY.invoker().modify(
                (item, builderConsumer) -> ((Item) item).modifyDefaultComponents(builderConsumer));
    }
}
