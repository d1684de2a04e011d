package de.melvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.WeatheringCopper.WeatherState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OxidiserTest {
	private final ServerLevel level = new ServerLevel();
	private final ServerPlayer player = new ServerPlayer(level);
	private final ItemStack held = new ItemStack(MelvaTra.OXIDISER);
	private final BlockPos pos = new BlockPos(0, 64, 0);

	{
		// Runs for each test instance, so every test starts with an undamaged oxidiser in the main
		// hand.
		player.setItemInHand(InteractionHand.MAIN_HAND, held);
	}

	/**
	 * Static and run once, so registration happens before any test and is shared by all of them.
	 */
	@BeforeAll
	static void start() {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
	}

	private InteractionResult useOn(Block block) {
		level.setBlock(pos, block.defaultBlockState(), 3);
		return player.useItemOn(pos);
	}

	private CopperGolem golem(BlockPos at, WeatherState state) {
		// The offsets centre the golem in its block: pos (1, 64, 0) gives (1.5, 64, 0.5).
		CopperGolem golem = new CopperGolem(level, new Vec3(at.x() + 0.5, at.y(), at.z() + 0.5));
		golem.setWeatherState(state);
		level.addFreshEntity(golem);
		return golem;
	}

	@Test
	void startRegistersTheOxidiserAfterTheBrushWithItsDispenserBehaviour() {
		assertSame(MelvaTra.OXIDISER, BuiltInRegistries.ITEM.getValue(MelvaTra.OXIDISER_KEY));
		assertEquals(300, MelvaTra.OXIDISER.getMaxDamage());
		List<?> tools = CreativeModeTabs.TOOLS.buildContents();
		assertEquals(tools.indexOf(Items.BRUSH) + 1, tools.indexOf(MelvaTra.OXIDISER));
		assertInstanceOf(OxidiserDispenseBehavior.class, DispenserBlock.DISPENSER_REGISTRY.get(MelvaTra.OXIDISER));
	}

	@Test
	void handUseAgesCopperOneStageForOneDurability() {
		// The counter is static, so the test compares with its value before the use.
		int triggered = CriteriaTriggers.ITEM_USED_ON_BLOCK.triggered();
		assertEquals(InteractionResult.SUCCESS, useOn(Blocks.COPPER_BLOCK));
		assertEquals(Blocks.EXPOSED_COPPER, level.getBlockState(pos).getBlock());
		assertEquals(1, held.getDamageValue());
		assertEquals(1, player.getStat(Stats.ITEM_USED.get(MelvaTra.OXIDISER)));
		assertEquals(triggered + 1, CriteriaTriggers.ITEM_USED_ON_BLOCK.triggered());
		assertEquals(3, level.events.size());
	}

	@Test
	void blocksThatCannotAgeAndClientLevelsCostNothing() {
		for (Block block : List.of(Blocks.STONE, Blocks.OXIDIZED_COPPER)) {
			assertEquals(InteractionResult.PASS, useOn(block));
			assertEquals(block, level.getBlockState(pos).getBlock());
		}
		// A Player on a plain Level stands for the client side: the use reports SUCCESS but ages
		// nothing and costs no durability.
		Player client = new Player(new Level());
		client.level().setBlock(pos, Blocks.COPPER_BLOCK.defaultBlockState(), 3);
		client.setItemInHand(InteractionHand.MAIN_HAND, held);
		assertEquals(InteractionResult.SUCCESS, client.useItemOn(pos));
		assertEquals(Blocks.COPPER_BLOCK, client.level().getBlockState(pos).getBlock());
		assertEquals(0, held.getDamageValue());
		assertTrue(level.events.isEmpty());
	}

	@Test
	void the300thUseBreaksTheOxidiser() {
		// 299 uses leave 299 of 300 damage and the stack survives; the 300th empties it.
		for (int use = 1; use < 300; use++) {
			useOn(Blocks.COPPER_BLOCK);
		}
		assertFalse(held.isEmpty());
		useOn(Blocks.COPPER_BLOCK);
		assertTrue(held.isEmpty());
	}

	@Test
	void golemAgesOneStageAndItsTickIsReset() {
		CopperGolem golem = golem(pos, WeatherState.EXPOSED);
		// Hand aging is expected to reset a scheduled tick such as 500 to -1, and the second use,
		// which reaches OXIDIZED, to 0.
		golem.melvatra$setNextWeatheringTick(500L);
		assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(golem));
		assertEquals(WeatherState.WEATHERED, golem.getWeatherState());
		assertEquals(-1L, golem.melvatra$getNextWeatheringTick());
		player.interactOn(golem);
		assertEquals(0L, golem.melvatra$getNextWeatheringTick());
		assertEquals(2, held.getDamageValue());
	}

	@Test
	void waxedOxidizedDeadGolemsAndOtherEntitiesPassAtNoCost() {
		CopperGolem waxed = golem(pos, WeatherState.UNAFFECTED);
		// A tick of -2 is how this test marks a golem as waxed.
		waxed.melvatra$setNextWeatheringTick(-2L);
		CopperGolem dead = golem(pos, WeatherState.UNAFFECTED);
		dead.kill();
		for (LivingEntity target : List.of(waxed, dead, golem(pos, WeatherState.OXIDIZED), new ServerPlayer(level))) {
			assertEquals(InteractionResult.PASS, player.interactOn(target));
		}
		assertEquals(-2L, waxed.melvatra$getNextWeatheringTick());
		assertEquals(WeatherState.UNAFFECTED, dead.getWeatherState());
		assertEquals(0, held.getDamageValue());
	}

	@Test
	void dispenserAgesTheBlockFirstThenAGolemAndFailsForFree() {
		// A dispenser at (0, 64, 0) facing east gives front (1, 64, 0), where both the block and
		// the golem stand.
		BlockPos front = pos.relative(Direction.EAST);
		level.setBlock(pos, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST), 3);
		level.setBlock(front, Blocks.WEATHERED_COPPER.defaultBlockState(), 3);
		CopperGolem golem = golem(front, WeatherState.WEATHERED);
		OptionalDispenseItemBehavior behavior = (OptionalDispenseItemBehavior) DispenserBlock.DISPENSER_REGISTRY.get(MelvaTra.OXIDISER);
		// Shot one ages the block and spares the golem; shot two finds the block fully oxidised
		// and ages the golem; shot three ages nothing, fails and costs nothing, so damage ends at
		// 2.
		assertSame(held, DispenserBlock.dispenseFrom(level, pos, held));
		assertEquals(Blocks.OXIDIZED_COPPER, level.getBlockState(front).getBlock());
		assertEquals(WeatherState.WEATHERED, golem.getWeatherState());
		DispenserBlock.dispenseFrom(level, pos, held);
		assertEquals(WeatherState.OXIDIZED, golem.getWeatherState());
		assertTrue(behavior.isSuccess());
		DispenserBlock.dispenseFrom(level, pos, held);
		assertFalse(behavior.isSuccess());
		assertEquals(2, held.getDamageValue());
	}
}
