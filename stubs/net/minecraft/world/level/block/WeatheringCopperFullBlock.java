// Stand-in for Minecraft's full copper block, one per weathering stage.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;

public class WeatheringCopperFullBlock extends Block implements WeatheringCopper {
	private final Block next;

	public WeatheringCopperFullBlock(String name, Block next) {
		super(name);
		this.next = next;
	}

	@Override
	public Optional<BlockState> getNext(BlockState state) {
		return Optional.ofNullable(next).map(Block::defaultBlockState);
	}
}
