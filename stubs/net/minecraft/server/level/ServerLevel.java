// Stand-in for Minecraft's server level: it finds entities in a box and keeps a list of the game
// events, level events and sounds that happen in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
	public final List<String> events = new ArrayList<>();

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
		// Tests only each entity's position against the half-open box, while Minecraft tests
		// whether entity bounding boxes intersect it.
		return entities.stream().filter(type::isInstance).map(type::cast)
				.filter(entity -> box.contains(entity.position()) && predicate.test(entity)).toList();
	}

	/**
	 * Records a line instead of reaching Minecraft's listeners, such as sculk sensors.
	 */
	public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) {
		events.add("game event " + event + " at " + pos);
	}

	public void gameEvent(Entity entity, GameEvent event, Vec3 position) {
		events.add("game event " + event + " at " + position);
	}

	public void levelEvent(Player player, int type, BlockPos pos, int data) {
		events.add("level event " + type + " at " + pos);
	}

	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		events.add("sound " + sound + " at " + pos);
	}
}
