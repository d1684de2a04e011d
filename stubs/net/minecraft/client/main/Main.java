// Stand-in for the game's start under Fabric Loader: it creates the mods' entrypoints, registers the
// client commands, plays one short singleplayer session, then runs lines from standard input as chat.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.phys.Vec3;

public final class Main {
	private static final ServerLevel LEVEL = new ServerLevel();

	private Main() {
	}

	/**
	 * Unlike the game's own main, which parses args as launch options and opens a window, this
	 * ignores args and runs a fixed scripted session.
	 */
	public static void main(String[] args) throws Exception {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);

		Item oxidiser = BuiltInRegistries.ITEM.getValue(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("melvatra", "oxidiser")));
		step("Tools & Utilities tab: " + CreativeModeTabs.TOOLS.buildContents());

		ServerPlayer player = new ServerPlayer(LEVEL);
		ItemStack held = new ItemStack(oxidiser);
		player.setItemInHand(InteractionHand.MAIN_HAND, held);
		BlockPos copper = new BlockPos(0, 64, 2);
		BlockPos stone = new BlockPos(1, 64, 2);
		LEVEL.setBlock(copper, Blocks.COPPER_BLOCK.defaultBlockState(), 3);
		LEVEL.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
		for (BlockPos pos : List.of(copper, copper, stone)) {
			step("Player uses the oxidiser on " + LEVEL.getBlockState(pos) + ": " + player.useItemOn(pos) + ", block now " + LEVEL.getBlockState(pos)
					+ ", " + held + ", ITEM_USED " + player.getStat(Stats.ITEM_USED.get(oxidiser)));
		}
		CopperGolem golem = golem(new Vec3(3.5, 64, 2.5), WeatheringCopper.WeatherState.UNAFFECTED);
		CopperGolem waxed = golem(new Vec3(4.5, 64, 2.5), WeatheringCopper.WeatherState.UNAFFECTED);
		waxed.melvatra$setNextWeatheringTick(-2L);
		for (CopperGolem target : List.of(golem, waxed)) {
			step("Player uses it on a " + (target == waxed ? "waxed " : "") + "copper golem: " + player.interactOn(target) + ", golem now " + target.getWeatherState());
		}

		BlockPos dispenser = new BlockPos(0, 64, 5);
		BlockPos front = dispenser.relative(Direction.EAST);
		LEVEL.setBlock(dispenser, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST), 3);
		LEVEL.setBlock(front, Blocks.WEATHERED_COPPER.defaultBlockState(), 3);
		ItemStack loaded = new ItemStack(oxidiser);
		OptionalDispenseItemBehavior behavior = (OptionalDispenseItemBehavior) DispenserBlock.DISPENSER_REGISTRY.get(oxidiser);
		for (int shot = 1; shot <= 3; shot++) {
			CopperGolem inFront = shot < 3 ? null : golem(new Vec3(1.5, 64, 5.5), WeatheringCopper.WeatherState.EXPOSED);
			loaded = DispenserBlock.dispenseFrom(LEVEL, dispenser, loaded);
			step("Dispenser fires at " + LEVEL.getBlockState(front) + (inFront == null ? "" : " with a copper golem now " + inFront.getWeatherState())
					+ ": success " + behavior.isSuccess() + ", dispenser keeps " + loaded);
		}

		Minecraft client = new Minecraft();
		client.join(true);
		step("Player joins the singleplayer world");
		// The update hint reaches the chat once the check is done; the client waits a moment for it.
		client.runTasks(3000);

		FabricClientCommandSource source = client.gui.hud.getChat()::addClientSystemMessage;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			// Queued tasks run only here, once per line read, whereas the game's client thread
			// works through its queue continually.
			client.runTasks(0);
			if (line.startsWith("/")) {
				try {
					dispatcher.execute(line.substring(1), source);
				} catch (CommandSyntaxException e) {
					source.sendFeedback(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
				}
			} else if (!line.isBlank()) {
				// Plain lines are only shown in the local chat and are never sent to a server,
				// unlike chat in the game.
				source.sendFeedback(Component.literal("<Player> " + line));
			}
		}
		client.runTasks(0);
	}

	private static CopperGolem golem(Vec3 position, WeatheringCopper.WeatherState state) {
		CopperGolem golem = new CopperGolem(LEVEL, position);
		golem.setWeatherState(state);
		LEVEL.addFreshEntity(golem);
		return golem;
	}

	/** Prints one step and what it did to the world. */
	private static void step(String text) {
		System.out.println(text);
		if (!LEVEL.events.isEmpty()) {
			System.out.println("  world: " + String.join("; ", LEVEL.events));
			LEVEL.events.clear();
		}
	}
}
