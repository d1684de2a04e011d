// Stand-in for Minecraft's advancement criteria: the one that the mod triggers, which counts its calls.
package net.minecraft.advancements.triggers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class CriteriaTriggers {
	public static final ItemUsedOnLocationTrigger ITEM_USED_ON_BLOCK = new ItemUsedOnLocationTrigger();

	private CriteriaTriggers() {
	}

	public static final class ItemUsedOnLocationTrigger {
		private int triggered;

		public void trigger(ServerPlayer player, BlockPos pos, ItemStack stack) {
			triggered++;
		}

		public int triggered() {
			return triggered;
		}
	}
}
