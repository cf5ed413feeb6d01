// Stand-in for Minecraft's item stack under Fabric's intermediary names (the mod never names this class): an item
// with damage; its max damage is the item's MAX_DAMAGE component.
package net.minecraft;

public final class IntermediaryStack {
    public static final IntermediaryStack EMPTY = new IntermediaryStack(class_7923.AIR);

    private final class_1792 item;
    private int damage;

    public IntermediaryStack(class_1792 item) {
        this.item = item;
    }

    /** The item. */
    public class_1792 method_7909() {
        return item;
    }

    /** Whether it is damageable. */
    public boolean method_7963() {
        return method_7936() > 0;
    }

    /** The damage. */
    public int method_7919() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    /** The max damage. */
    public int method_7936() {
        return item.components().method_57830(class_9334.field_50072, 0);
    }
}
