// Stand-in for Minecraft's game events and their context.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Plain named events; Minecraft's are registered holders with a listener radius.
 */
public record GameEvent(String name) {
	public static final GameEvent BLOCK_CHANGE = new GameEvent("block_change");
	public static final GameEvent ENTITY_INTERACT = new GameEvent("entity_interact");

	@Override
	public String toString() {
		return name;
	}

	public record Context(Entity sourceEntity, BlockState affectedState) {
		public static Context of(Entity sourceEntity, BlockState affectedState) {
			return new Context(sourceEntity, affectedState);
		}
	}
}
