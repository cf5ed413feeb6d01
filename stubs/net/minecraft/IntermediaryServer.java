// Stand-in for Minecraft's server under Fabric's intermediary names (the mod never names these classes): its
// player manager, players and their inventories, and a tick that ends in END_SERVER_TICK.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class IntermediaryServer {
    private final PlayerManager playerManager = new PlayerManager();

    /** The player manager. */
    public PlayerManager method_3760() {
        return playerManager;
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public static class PlayerManager {
        private final List<Player> players = new ArrayList<>();

        /** The players. */
        public List<Player> method_14571() {
            return players;
        }
    }

    public static class Player {
        private final Inventory inventory = new Inventory();

        /** The inventory. */
        public Inventory method_31548() {
            return inventory;
        }
    }

    public static class Inventory {
        private final IntermediaryStack[] slots = new IntermediaryStack[36];

        public Inventory() {
            Arrays.fill(slots, IntermediaryStack.EMPTY);
        }

        /** The number of slots. */
        public int method_5439() {
            return slots.length;
        }

        /** The stack in the slot. */
        public IntermediaryStack method_5438(int slot) {
            return slots[slot];
        }

        /** Puts the stack in the slot. */
        public void method_5447(int slot, IntermediaryStack stack) {
            slots[slot] = stack;
        }
    }
}
