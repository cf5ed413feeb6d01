// Stand-in for Minecraft's ServerPlayer (official names): a player on the server, with an inventory.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;

public class ServerPlayer {
    private final Inventory inventory = new Inventory();

    public Inventory getInventory() {
        return inventory;
    }
}
