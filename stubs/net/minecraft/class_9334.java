// Stand-in for Minecraft's data component types under Fabric's intermediary names: the ones items use here.
package net.minecraft;

public final class class_9334 {
    /** MAX_DAMAGE. */
    public static final IntermediaryComponentMap.Type<Integer> field_50072 = new IntermediaryComponentMap.Type<>("max_damage");
    public static final IntermediaryComponentMap.Type<Integer> MAX_STACK_SIZE = new IntermediaryComponentMap.Type<>("max_stack_size");

    private class_9334() {
    }
}
