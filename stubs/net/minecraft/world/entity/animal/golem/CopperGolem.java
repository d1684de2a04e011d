// Stand-in for Minecraft's copper golem. It implements the mod's CopperGolemAccessor over its private
// nextWeatheringTick, as Fabric's Mixin does once it applies that mixin.
package net.minecraft.world.entity.animal.golem;

import de.melvatra.mixin.CopperGolemAccessor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.phys.Vec3;

public class CopperGolem extends LivingEntity implements CopperGolemAccessor {
	private WeatheringCopper.WeatherState weatherState = WeatheringCopper.WeatherState.UNAFFECTED;
	private long nextWeatheringTick = -1L;

	public CopperGolem(Level level, Vec3 position) {
		super(level, position);
	}

	public WeatheringCopper.WeatherState getWeatherState() {
		return weatherState;
	}

	public void setWeatherState(WeatheringCopper.WeatherState weatherState) {
		this.weatherState = weatherState;
	}

	@Override
	public long melvatra$getNextWeatheringTick() {
		return nextWeatheringTick;
	}

	@Override
	public void melvatra$setNextWeatheringTick(long value) {
		nextWeatheringTick = value;
	}
}
