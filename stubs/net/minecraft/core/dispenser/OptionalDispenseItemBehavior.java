// Stand-in for Minecraft's dispenser behaviour that can fail.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public class OptionalDispenseItemBehavior implements DispenseItemBehavior {
	private boolean success = true;

	@Override
	public final ItemStack dispense(BlockSource source, ItemStack stack) {
		return execute(source, stack);
	}

	protected ItemStack execute(BlockSource source, ItemStack stack) {
		// Gives the stack back unchanged, while Minecraft's default drops one item.
		return stack;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
