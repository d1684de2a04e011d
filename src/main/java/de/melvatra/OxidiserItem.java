/*
 * Makes the oxidiser weather what a player uses it on: a clicked block or a copper golem advances
 * one stage. Both paths hand the change to Oxidation. They charge one durability point and an
 * item-use stat only when something changed. When nothing can weather they return PASS, so other
 * interactions may still run.
 */
package de.melvatra;

import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WeatheringCopper;

public class OxidiserItem extends Item {
	public OxidiserItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();

		// Not used up when the block cannot oxidise any further, only when it actually does.
		if (Oxidation.nextStage(level.getBlockState(pos)).isEmpty()) {
			return InteractionResult.PASS;
		}

		// The client only checks nextStage and answers SUCCESS for prediction; the block change,
		// advancement trigger, stat and durability cost happen on the server alone.
		if (level instanceof ServerLevel serverLevel) {
			Player player = context.getPlayer();
			ItemStack stack = context.getItemInHand();

			// oxidiseBlock reads the state again, so a false result still returns PASS with
			// nothing spent.
			if (!Oxidation.oxidiseBlock(serverLevel, pos, player)) {
				return InteractionResult.PASS;
			}

			if (player instanceof ServerPlayer serverPlayer) {
				CriteriaTriggers.ITEM_USED_ON_BLOCK.trigger(serverPlayer, pos, stack);
			}
			// context.getPlayer() can be null; the block still weathers then, but no stat or
			// durability is charged.
			if (player != null) {
				player.awardStat(Stats.ITEM_USED.get(this));
				stack.hurtAndBreak(1, player, context.getHand());
			}
		}

		return InteractionResult.SUCCESS;
	}

	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		if (!(target instanceof CopperGolem golem)) {
			return InteractionResult.PASS;
		}

		if (!(player.level() instanceof ServerLevel level)) {
			// Client side: predict success only while the golem is not fully oxidised.
			return golem.getWeatherState() == WeatheringCopper.WeatherState.OXIDIZED ? InteractionResult.PASS : InteractionResult.SUCCESS;
		}

		// oxidiseGolem also refuses dead or waxed golems, which the client prediction does not
		// check, so for a waxed golem the client says SUCCESS while the server returns PASS.
		if (!Oxidation.oxidiseGolem(level, golem)) {
			return InteractionResult.PASS;
		}

		player.awardStat(Stats.ITEM_USED.get(this));
		stack.hurtAndBreak(1, player, hand);
		return InteractionResult.SUCCESS_SERVER;
	}
}
