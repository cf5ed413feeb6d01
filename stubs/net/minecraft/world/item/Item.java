// Stand-in for Minecraft's Item (official names): an item and its default components.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;

/**
 * Unlike vanilla, durability here sets only max damage and a stack size of one, not a damage
 * component, and Properties starts without vanilla's common default components.
 */
public class Item {
    private DataComponentMap components;

    public Item(Properties properties) {
        Objects.requireNonNull(properties.id, "Item id not set");
        this.components = properties.components.build();
    }

    public DataComponentMap components() {
        return components;
    }

    /** The host's side of Fabric API's MODIFY: the consumer changes a builder that holds this item's components. */
    public void modifyDefaultComponents(Consumer<? super DataComponentMap.Builder> builderConsumer) {
        DataComponentMap.Builder builder = DataComponentMap.builder().addAll(components);
        builderConsumer.accept(builder);
        components = builder.build();
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public static class Properties {
        private final DataComponentMap.Builder components = DataComponentMap.builder();
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            components.set(DataComponents.MAX_STACK_SIZE, maxStackSize);
            return this;
        }

        public Properties durability(int maxDamage) {
            components.set(DataComponents.MAX_DAMAGE, maxDamage);
            return stacksTo(1);
        }
    }
}
