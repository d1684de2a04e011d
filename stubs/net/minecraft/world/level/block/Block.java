// Stand-in for Minecraft's block type.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
	private final String name;

	public Block(String name) {
		this.name = name;
	}

	/**
	 * New state per call, unlike Minecraft's.
	 */
	public BlockState defaultBlockState() {
		return new BlockState(this, Map.of());
	}

	@Override
	public String toString() {
		return name;
	}
}
