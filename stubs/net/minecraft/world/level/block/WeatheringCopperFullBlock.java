// Stand-in for Minecraft's full copper block, one per weathering stage.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class WeatheringCopperFullBlock extends Block implements WeatheringCopper {
	private final @Nullable Block next;

	public WeatheringCopperFullBlock(String name, @Nullable Block next) {
		super(name);
		this.next = next;
	}

	@Override
	public Optional<BlockState> getNext(BlockState state) {
		return Optional.ofNullable(next).map(Block::defaultBlockState);
	}
}
