/*
 * Mixin accessor that lets code outside the copper golem class read and overwrite its long
 * nextWeatheringTick field through two interface methods.
 */
package de.melvatra.mixin;

import net.minecraft.world.entity.animal.golem.CopperGolem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CopperGolem.class)
public interface CopperGolemAccessor {
    @Accessor("nextWeatheringTick")
    long melvatra$getNextWeatheringTick();

    @Accessor("nextWeatheringTick")
    void melvatra$setNextWeatheringTick(long value);
}
