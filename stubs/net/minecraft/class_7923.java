// Stand-in for Minecraft's built-in registries under Fabric's intermediary names: the item registry with the empty
// item and the vanilla tools of a Minecraft that has no copper tools yet, and the host's freeze of it.
package net.minecraft;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;

public final class class_7923 {
    /** The item registry. */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(
            new class_5321<>(class_2960.method_12829("minecraft:root"), class_2960.method_12829("minecraft:item")));
    public static final class_1792 AIR = register("air", new class_1792.class_1793());

    static {
        String[] materials = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        int[] maxDamage = {59, 131, 250, 32, 1561, 2031};
        for (int material = 0; material < materials.length; material++) {
            for (String tool : new String[]{"pickaxe", "axe", "shovel", "hoe", "sword"}) {
                register(materials[material] + "_" + tool, new class_1792.class_1793().durability(maxDamage[material]));
            }
        }
    }

    private class_7923() {
    }

    /** Called by the host once every item is registered: fires Fabric API's MODIFY, as Fabric API does then. */
    public static void freeze() {
        DefaultItemComponentEvents.MODIFY.invoker().modify(
                (item, builderConsumer) -> ((class_1792) item).modifyDefaultComponents(builderConsumer));
    }

    private static class_1792 register(String name, class_1792.class_1793 settings) {
        class_2960 id = class_2960.method_12829("minecraft:" + name);
        class_5321<class_1792> key = class_5321.method_29179(field_41178.method_46765(), id);
        return class_2378.method_10230(field_41178, id, new class_1792(settings.method_63686(key)));
    }
}
