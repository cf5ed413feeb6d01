// Stand-in for Minecraft's Registry (official names): values by id, in the order they were registered.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> valuesById = new LinkedHashMap<>();
    private final Map<T, Identifier> idsByValue = new IdentityHashMap<>();

    public static <T> T register(Registry<? super T> registry, ResourceKey<T> key, T value) {
        registry.valuesById.put(key.location(), value);
        registry.idsByValue.put(value, key.location());
        return value;
    }

    public T getValue(Identifier id) {
        return valuesById.get(id);
    }

    public Identifier getKey(T value) {
        return idsByValue.get(value);
    }

    public Set<Identifier> keySet() {
        return valuesById.keySet();
    }
}
