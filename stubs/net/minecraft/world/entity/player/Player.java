// Stand-in for Minecraft's player: its stats, and the two uses of the held item that the host starts.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
	private final Map<Stat<?>, Integer> stats = new HashMap<>();

	public Player(Level level) {
		super(level, new Vec3(0.5, 64, 0.5));
	}

	public void awardStat(Stat<?> stat) {
		stats.merge(stat, 1, Integer::sum);
	}

	public int getStat(Stat<?> stat) {
		return stats.getOrDefault(stat, 0);
	}

	/** Host action: the player uses the item in its main hand on the block at pos. */
	public InteractionResult useItemOn(BlockPos pos) {
		ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
		return stack == null || stack.isEmpty() ? InteractionResult.PASS
				: stack.getItem().useOn(new UseOnContext(level(), this, InteractionHand.MAIN_HAND, stack, pos));
	}

	/** Host action: the player uses the item in its main hand on an entity. */
	public InteractionResult interactOn(LivingEntity target) {
		ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
		return stack == null || stack.isEmpty() ? InteractionResult.PASS
				: stack.getItem().interactLivingEntity(stack, this, target, InteractionHand.MAIN_HAND);
	}
}
