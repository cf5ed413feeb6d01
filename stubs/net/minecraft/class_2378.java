// Stand-in for Minecraft's registry under Fabric's intermediary names: values by id, in the order they were registered.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> valuesById = new LinkedHashMap<>();
    private final Map<T, class_2960> idsByValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** Registers the value under the id. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.valuesById.put(id, value);
        registry.idsByValue.put(value, id);
        return value;
    }

    /** Whether the id is registered. */
    public boolean method_10250(class_2960 id) {
        return valuesById.containsKey(id);
    }

    /** The value of the id, or null. */
    public T method_10223(class_2960 id) {
        return valuesById.get(id);
    }

    /** The id of the value, or null. */
    public class_2960 method_10221(T value) {
        return idsByValue.get(value);
    }

    /** This registry's own key. */
    public class_5321<? extends class_2378<T>> method_46765() {
        return key;
    }

    public Set<class_2960> keySet() {
        return valuesById.keySet();
    }
}
