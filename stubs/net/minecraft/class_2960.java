// Stand-in for Minecraft's identifier under Fabric's intermediary names: a namespace and a path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** From "namespace:path". */
    public static class_2960 method_12829(String value) {
        String[] parts = value.split(":", 2);
        return new class_2960(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
