// Stand-in for Minecraft's ItemStack (official names): an item with damage; its max damage is the item's MAX_DAMAGE.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public int getMaxDamage() {
        return item.components().getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }
}
