package de.melvatra;

import de.melvatra.mixin.CopperGolemAccessor;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jspecify.annotations.Nullable;

/** Shared logic for both the block and entity uses of the oxidiser. */
public final class Oxidation {
	/**
	 * Passed straight to levelEvent as the event id, with 0 as its data, for both blocks and
	 * golems.
	 */
	private static final int SCRAPE_PARTICLES = 3005;
	/**
	 * Sentinel in the golem's next-weathering-tick field; canOxidise refuses any golem carrying
	 * it.
	 */
	private static final long GOLEM_WAXED = -2L;
	private static final long GOLEM_UNSET = -1L;

	private Oxidation() {
	}

	/** The state a weathering block turns into, if it has another stage to weather into. */
	public static Optional<BlockState> nextStage(BlockState state) {
		// Empty both for blocks that do not weather at all and for the last weathering stage.
		return state.getBlock() instanceof WeatheringCopper weathering ? weathering.getNext(state) : Optional.empty();
	}

	/** Oxidises a block one stage, or does nothing if it cannot weather any further. */
	public static boolean oxidiseBlock(ServerLevel level, BlockPos pos, @Nullable Entity source) {
		// Reads the block's current state so a block already at its last stage is left untouched
		// and reported as unchanged.
		Optional<BlockState> next = nextStage(level.getBlockState(pos));
		if (next.isEmpty()) {
			return false;
		}
		level.setBlock(pos, next.get(), 11);
		// source is null when a dispenser does the work.
		level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(source, next.get()));
		level.levelEvent(null, SCRAPE_PARTICLES, pos, 0);
		playSpraySound(level, pos);
		return true;
	}

	/**
	 * Can the oxidiser still act on this golem? Only if it is not fully oxidised yet and not waxed.
	 */
	public static boolean canOxidise(CopperGolem golem) {
		// Checking the waxed marker keeps the oxidiser from overwriting it in oxidiseGolem.
		return golem.getWeatherState() != WeatheringCopper.WeatherState.OXIDIZED
				&& ((CopperGolemAccessor) golem).melvatra$getNextWeatheringTick() != GOLEM_WAXED;
	}

	/** Advances a copper golem one weather stage, returning whether anything changed. */
	public static boolean oxidiseGolem(ServerLevel level, CopperGolem golem) {
		// Dead golems can still be found in a dispenser's search box, so they are skipped here.
		if (!golem.isAlive() || !canOxidise(golem)) {
			return false;
		}
		// canOxidise has ruled out OXIDIZED, so this always moves to a later stage.
		WeatheringCopper.WeatherState next = golem.getWeatherState().next();
		golem.setWeatherState(next);
		((CopperGolemAccessor) golem).melvatra$setNextWeatheringTick(
				next == WeatheringCopper.WeatherState.OXIDIZED ? 0L : GOLEM_UNSET);
		level.levelEvent(null, SCRAPE_PARTICLES, golem.blockPosition(), 0);
		playSpraySound(level, golem.blockPosition());
		return true;
	}

	private static void playSpraySound(ServerLevel level, BlockPos pos) {
		// Quiet and high-pitched: volume 0.35, pitch 1.8.
		level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.35F, 1.8F);
	}
}
