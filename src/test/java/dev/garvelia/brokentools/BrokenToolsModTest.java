package dev.garvelia.brokentools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.ModLoading;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** The mod on a host under Minecraft's official names, loaded as the start loads it. */
class BrokenToolsModTest {
    @RegisterExtension
    static final FreshHost HOST = new FreshHost(false);

    private static final String[] MATERIALS = {"wooden", "stone", "copper", "iron", "golden", "diamond", "netherite"};
    private static final String[] TOOLS = {"pickaxe", "axe", "shovel", "hoe", "sword"};

    @Test
    void loadingRegistersOneBrokenItemPerVanillaTool() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            loadMods();
        } finally {
            System.setOut(console);
        }

        for (String material : MATERIALS) {
            for (String tool : TOOLS) {
                Item broken = item("broken_tools", "broken_" + material + "_" + tool);
                assertNotNull(broken, material + "_" + tool);
                assertEquals(1, broken.components().getOrDefault(DataComponents.MAX_STACK_SIZE, 64));
            }
        }
        assertEquals(35, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.namespace().equals("broken_tools")).count());
        assertTrue(printed.toString().contains("[Broken Tools] Loaded 35 broken-tool variants."), printed.toString());
    }

    @Test
    void modifyRaisesEachToolsMaxDamageByFour() throws Exception {
        loadMods();
        List<Item> tools = new ArrayList<>();
        List<Integer> before = new ArrayList<>();
        for (String material : MATERIALS) {
            for (String tool : TOOLS) {
                tools.add(item("minecraft", material + "_" + tool));
                before.add(tools.get(tools.size() - 1).getDefaultInstance().getMaxDamage());
            }
        }

        BuiltInRegistries.freeze();

        for (int i = 0; i < tools.size(); i++) {
            assertEquals(before.get(i) + 4, tools.get(i).getDefaultInstance().getMaxDamage(), tools.get(i) + " " + i);
        }
    }

    @Test
    void tickSwapsAToolAtItsOldMaxDamageOnly() throws Exception {
        loadMods();
        BuiltInRegistries.freeze();
        ItemStack nearlyWorn = damaged(Items.IRON_PICKAXE, 249);

        Inventory inventory = tickWithPlayerHolding(damaged(Items.IRON_PICKAXE, 250), nearlyWorn);

        assertSame(item("broken_tools", "broken_iron_pickaxe"), inventory.getItem(0).getItem());
        assertEquals(0, inventory.getItem(0).getDamageValue());
        assertSame(nearlyWorn, inventory.getItem(1));
        assertEquals(249, nearlyWorn.getDamageValue());
        assertSame(ItemStack.EMPTY, inventory.getItem(2));
    }

    @Test
    void tickBeforeModifySwapsNothing() throws Exception {
        loadMods();

        Inventory inventory = tickWithPlayerHolding(damaged(Items.IRON_PICKAXE, 250));

        assertSame(Items.IRON_PICKAXE, inventory.getItem(0).getItem());
    }

    private static void loadMods() throws Exception {
        ModLoading.initializeMods(BrokenToolsModTest.class.getClassLoader());
    }

    private static Item item(String namespace, String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(namespace, path));
    }

    private static ItemStack damaged(Item item, int damage) {
        ItemStack stack = new ItemStack(item);
        stack.setDamageValue(damage);
        return stack;
    }

    /** One player joins holding the stacks in slots 0, 1, ...; then the server runs one tick. */
    private static Inventory tickWithPlayerHolding(ItemStack... stacks) {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer();
        server.getPlayerList().getPlayers().add(player);
        for (int slot = 0; slot < stacks.length; slot++) {
            player.getInventory().setItem(slot, stacks[slot]);
        }
        server.tickServer();
        return player.getInventory();
    }
}
