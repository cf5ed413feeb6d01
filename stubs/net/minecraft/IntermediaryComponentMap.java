// Stand-in for Minecraft's data component map under Fabric's intermediary names (the mod never names this class):
// an item's components, their builder and the component type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class IntermediaryComponentMap {
    private final Map<Type<?>, Object> values;

    private IntermediaryComponentMap(Map<Type<?>, Object> values) {
        this.values = values;
    }

    /** Get or default. */
    @SuppressWarnings("unchecked")
    public <T> T method_57830(Type<? extends T> type, T defaultValue) {
        return values.containsKey(type) ? (T) values.get(type) : defaultValue;
    }

    public record Type<T>(String name) {
    }

    public static final class Builder {
        private final Map<Type<?>, Object> values = new HashMap<>();

        /** Sets the component. */
        public <T> Builder method_57840(Type<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public Builder addAll(IntermediaryComponentMap map) {
            values.putAll(map.values);
            return this;
        }

        /** Builds the map. */
        public IntermediaryComponentMap method_57838() {
            return new IntermediaryComponentMap(new HashMap<>(values));
        }
    }
}
