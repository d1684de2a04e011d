// Stand-in for Minecraft's dispenser behaviour of an item.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
	/** Returns the stack that goes back into the dispenser. */
	ItemStack dispense(BlockSource source, ItemStack stack);
}
