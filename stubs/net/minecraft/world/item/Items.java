// Stand-in for Minecraft's Items (official names): the empty item and the vanilla tools, with their vanilla max damage.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Unlike vanilla, these tools carry only their durability and stack size, with no tool, attribute,
 * repair or enchanting components, and most vanilla items are absent. The durability numbers match
 * vanilla's wood, stone, copper, iron, gold, diamond and netherite materials.
 */
public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item WOODEN_PICKAXE = tool("wooden_pickaxe", 59);
    public static final Item WOODEN_AXE = tool("wooden_axe", 59);
    public static final Item WOODEN_SHOVEL = tool("wooden_shovel", 59);
    public static final Item WOODEN_HOE = tool("wooden_hoe", 59);
    public static final Item WOODEN_SWORD = tool("wooden_sword", 59);
    public static final Item STONE_PICKAXE = tool("stone_pickaxe", 131);
    public static final Item STONE_AXE = tool("stone_axe", 131);
    public static final Item STONE_SHOVEL = tool("stone_shovel", 131);
    public static final Item STONE_HOE = tool("stone_hoe", 131);
    public static final Item STONE_SWORD = tool("stone_sword", 131);
    public static final Item COPPER_PICKAXE = tool("copper_pickaxe", 190);
    public static final Item COPPER_AXE = tool("copper_axe", 190);
    public static final Item COPPER_SHOVEL = tool("copper_shovel", 190);
    public static final Item COPPER_HOE = tool("copper_hoe", 190);
    public static final Item COPPER_SWORD = tool("copper_sword", 190);
    public static final Item IRON_PICKAXE = tool("iron_pickaxe", 250);
    public static final Item IRON_AXE = tool("iron_axe", 250);
    public static final Item IRON_SHOVEL = tool("iron_shovel", 250);
    public static final Item IRON_HOE = tool("iron_hoe", 250);
    public static final Item IRON_SWORD = tool("iron_sword", 250);
    public static final Item GOLDEN_PICKAXE = tool("golden_pickaxe", 32);
    public static final Item GOLDEN_AXE = tool("golden_axe", 32);
    public static final Item GOLDEN_SHOVEL = tool("golden_shovel", 32);
    public static final Item GOLDEN_HOE = tool("golden_hoe", 32);
    public static final Item GOLDEN_SWORD = tool("golden_sword", 32);
    public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", 1561);
    public static final Item DIAMOND_AXE = tool("diamond_axe", 1561);
    public static final Item DIAMOND_SHOVEL = tool("diamond_shovel", 1561);
    public static final Item DIAMOND_HOE = tool("diamond_hoe", 1561);
    public static final Item DIAMOND_SWORD = tool("diamond_sword", 1561);
    public static final Item NETHERITE_PICKAXE = tool("netherite_pickaxe", 2031);
    public static final Item NETHERITE_AXE = tool("netherite_axe", 2031);
    public static final Item NETHERITE_SHOVEL = tool("netherite_shovel", 2031);
    public static final Item NETHERITE_HOE = tool("netherite_hoe", 2031);
    public static final Item NETHERITE_SWORD = tool("netherite_sword", 2031);

    private Items() {
    }

    private static Item tool(String name, int maxDamage) {
        return register(name, new Item.Properties().durability(maxDamage));
    }

    private static Item register(String name, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.setId(key)));
    }
}
