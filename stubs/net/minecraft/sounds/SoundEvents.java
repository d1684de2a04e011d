// Stand-in for Minecraft's vanilla sounds: the one that the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
	public static final SoundEvent FIRE_EXTINGUISH = new SoundEvent("minecraft:block.fire.extinguish");

	private SoundEvents() {
	}
}
