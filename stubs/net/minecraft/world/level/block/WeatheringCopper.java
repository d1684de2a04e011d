// Stand-in for Minecraft's weathering copper: the next stage of a block, and the four weather states.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;

public interface WeatheringCopper {
	/** Empty at the last stage. */
	Optional<BlockState> getNext(BlockState state);

	enum WeatherState {
		UNAFFECTED,
		EXPOSED,
		WEATHERED,
		OXIDIZED;

		/** The following stage; OXIDIZED stays OXIDIZED. */
		public WeatherState next() {
			return values()[Math.min(ordinal() + 1, OXIDIZED.ordinal())];
		}
	}
}
