// Stand-in for Minecraft's entity: a level, a position, and whether it is still alive.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final Level level;
	private final Vec3 position;
	private boolean alive = true;

	public Entity(Level level, Vec3 position) {
		this.level = level;
		this.position = position;
	}

	public Level level() {
		return level;
	}

	public Vec3 position() {
		return position;
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
	}

	public boolean isAlive() {
		return alive;
	}

	/** Host action: the entity dies; it stays in the level while dying. */
	public void kill() {
		alive = false;
	}

	/** The stand-in has no game modes, so no entity is a spectator. */
	public boolean isSpectator() {
		return false;
	}
}
