/*
 * Lets a dispenser use the oxidiser on the block space it faces. It first tries to weather that
 * block one stage through Oxidation. Only if that fails does it try each non-spectator copper
 * golem in that space, stopping at the first that changes. Success costs one durability point, and
 * the stack is returned either way, so it stays in the dispenser.
 */
package de.melvatra;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

/** A dispenser oxidises whatever block or copper golem the oxidiser is aimed at. */
public class OxidiserDispenseBehavior extends OptionalDispenseItemBehavior {
	@Override
	protected ItemStack execute(BlockSource source, ItemStack dispensed) {
		ServerLevel level = source.level();
		BlockPos pos = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
		// The short-circuit means a golem standing inside a block that can still weather is left
		// alone.
		setSuccess(Oxidation.oxidiseBlock(level, pos, null) || tryOxidiseGolem(level, pos));
		if (isSuccess()) {
			// No player is involved, so nothing extra happens when the oxidiser breaks.
			dispensed.hurtAndBreak(1, level, null, item -> {
			});
		}
		return dispensed;
	}

	private static boolean tryOxidiseGolem(ServerLevel level, BlockPos pos) {
		// new AABB(pos) is the one-block cube at pos, so only golems overlapping that cell count;
		// a waxed, dead or fully oxidised golem is skipped and the next one tried.
		for (CopperGolem golem : level.getEntitiesOfClass(CopperGolem.class, new AABB(pos), EntitySelector.NO_SPECTATORS)) {
			if (Oxidation.oxidiseGolem(level, golem)) {
				level.gameEvent(null, GameEvent.ENTITY_INTERACT, golem.position());
				return true;
			}
		}
		return false;
	}
}
