// Stand-in for Minecraft's block state: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<Property<?>, Object> values) {
	public Block getBlock() {
		return block;
	}

	public <T> T getValue(Property<T> property) {
		// Gives null for a property that is not set, while Minecraft throws instead.
		return property.type().cast(values.get(property));
	}

	public <T> BlockState setValue(Property<T> property, T value) {
		Map<Property<?>, Object> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, Map.copyOf(changed));
	}

	@Override
	public String toString() {
		return values.isEmpty() ? block.toString() : block.toString() + values;
	}
}
