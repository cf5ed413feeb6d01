// The start: a stand-in for a dedicated server with Fabric (official names). It loads the mods on its classpath,
// fires MODIFY, lets one player join holding the named tools, runs one tick and prints each given slot around it.
// Arguments: item=damage ..., slot i holding minecraft:<item i>, e.g. iron_pickaxe=250 wooden_axe=59.
package net.minecraft.server;

import net.fabricmc.loader.ModLoading;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // A mod that fails to initialize throws here, after printing its own error, and the JVM exits non-zero.
        ModLoading.initializeMods(Main.class.getClassLoader());
        BuiltInRegistries.freeze();

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer();
        server.getPlayerList().getPlayers().add(player);
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < args.length; slot++) {
            String[] nameAndDamage = args[slot].split("=", 2);
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", nameAndDamage[0]));
            if (item == null) {
                System.err.println("Unknown item: " + nameAndDamage[0]);
                System.exit(2);
            }
            ItemStack stack = new ItemStack(item);
            stack.setDamageValue(nameAndDamage.length > 1 ? Integer.parseInt(nameAndDamage[1]) : 0);
            inventory.setItem(slot, stack);
        }

        printSlots("before tick", inventory, args.length);
        server.tickServer();
        printSlots("after tick ", inventory, args.length);
    }

    private static void printSlots(String when, Inventory inventory, int count) {
        for (int slot = 0; slot < count; slot++) {
            ItemStack stack = inventory.getItem(slot);
            System.out.println(when + ": slot " + slot + " " + BuiltInRegistries.ITEM.getKey(stack.getItem())
                    + " " + stack.getDamageValue() + "/" + stack.getMaxDamage());
        }
    }
}
