// Stand-in for Minecraft's item: its properties, and the two uses that an item can override.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
	private final Properties properties;

	public Item(Properties properties) {
		// A missing id is accepted here, while Minecraft's constructor throws without one.
		this.properties = properties;
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public int getMaxDamage() {
		return properties.durability;
	}

	@Override
	public String toString() {
		return String.valueOf(properties.id);
	}

	public static class Properties {
		private ResourceKey<Item> id;
		private int durability;
		private int enchantable;
		private Item repairItem;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties durability(int durability) {
			// Sets only the durability, while Minecraft's also limits the stack size to one.
			this.durability = durability;
			return this;
		}

		public Properties enchantable(int enchantable) {
			this.enchantable = enchantable;
			return this;
		}

		public Properties repairable(Item repairItem) {
			this.repairItem = repairItem;
			return this;
		}
	}
}
