// Stand-in for Minecraft's item under Fabric's intermediary names: an item and its default components, and its
// settings (class_1793).
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public class class_1792 {
    private IntermediaryComponentMap components;

    public class_1792(class_1793 settings) {
        Objects.requireNonNull(settings.key, "Item id not set");
        this.components = settings.components.method_57838();
    }

    public IntermediaryComponentMap components() {
        return components;
    }

    /** The host's side of Fabric API's MODIFY: the consumer changes a builder that holds this item's components. */
    public void modifyDefaultComponents(Consumer<? super IntermediaryComponentMap.Builder> builderConsumer) {
        IntermediaryComponentMap.Builder builder = new IntermediaryComponentMap.Builder().addAll(components);
        builderConsumer.accept(builder);
        components = builder.method_57838();
    }

    /** The default stack. */
    public IntermediaryStack method_7854() {
        return new IntermediaryStack(this);
    }

    public static class class_1793 {
        private final IntermediaryComponentMap.Builder components = new IntermediaryComponentMap.Builder();
        private class_5321<class_1792> key;

        /** Max stack size. */
        public class_1793 method_7889(int maxStackSize) {
            components.method_57840(class_9334.MAX_STACK_SIZE, maxStackSize);
            return this;
        }

        /** The item's key. */
        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 durability(int maxDamage) {
            components.method_57840(class_9334.field_50072, maxDamage);
            return method_7889(1);
        }
    }
}
