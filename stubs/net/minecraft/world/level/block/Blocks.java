// Stand-in for Minecraft's vanilla blocks: air, stone, the four copper stages and the dispenser.
package net.minecraft.world.level.block;

/**
 * Holds only these blocks, unlike Minecraft's full block list.
 */
public final class Blocks {
	public static final Block AIR = new Block("minecraft:air");
	public static final Block STONE = new Block("minecraft:stone");
	public static final Block OXIDIZED_COPPER = new WeatheringCopperFullBlock("minecraft:oxidized_copper", null);
	public static final Block WEATHERED_COPPER = new WeatheringCopperFullBlock("minecraft:weathered_copper", OXIDIZED_COPPER);
	public static final Block EXPOSED_COPPER = new WeatheringCopperFullBlock("minecraft:exposed_copper", WEATHERED_COPPER);
	public static final Block COPPER_BLOCK = new WeatheringCopperFullBlock("minecraft:copper_block", EXPOSED_COPPER);
	public static final Block DISPENSER = new DispenserBlock("minecraft:dispenser");

	private Blocks() {
	}
}
