// Stand-in for Minecraft's item stack: one item with its damage; it empties when it breaks.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
	private final Item item;
	private int damage;
	private boolean broken;

	public ItemStack(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item;
	}

	public boolean isEmpty() {
		return broken;
	}

	public int getDamageValue() {
		return damage;
	}

	public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
		hurtAndBreak(amount, null, null, brokenItem -> {
		});
	}

	/** Charges damage to a damageable item and breaks it once the damage reaches its durability. */
	public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
		if (item.getMaxDamage() <= 0 || broken) {
			return;
		}
		damage += amount;
		if (damage >= item.getMaxDamage()) {
			broken = true;
			onBreak.accept(item);
		}
	}

	@Override
	public String toString() {
		return broken ? "empty (broken)" : item + " damage " + damage + "/" + item.getMaxDamage();
	}
}
