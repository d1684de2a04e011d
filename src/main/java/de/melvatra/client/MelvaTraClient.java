/*
 * Runs the client side of the optional update check and its chat command. At start it loads the
 * config, takes the URL from a system property and starts at most one asynchronous check. On the
 * first join to a singleplayer world it waits for that check and posts a chat message if an update
 * is available. The "oxidise+ update" command shows or toggles the setting, saving it and starting
 * the check if needed. All state lives in static fields, which the test hook resets.
 */
package de.melvatra.client;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import de.melvatra.update.UpdateChecker;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class MelvaTraClient implements ClientModInitializer {
	/**
	 * Stays null until a check is started, then holds the single future for this game start.
	 */
	private static @Nullable CompletableFuture<UpdateChecker.Result> updateCheck;
	private static String updateUrl = UpdateChecker.DEFAULT_URL;
	/**
	 * Set on the first qualifying join, so the hint is tried once per game start even if no update
	 * turns up.
	 */
	private static boolean updateHintHandled;
	private static @Nullable Component shownUpdateMessage;

	@Override
	public void onInitializeClient() {
		MelvaTraConfig.load();
		// The system property, read once here, overrides DEFAULT_URL.
		updateUrl = System.getProperty(UpdateChecker.URL_PROPERTY, UpdateChecker.DEFAULT_URL);
		if (MelvaTraConfig.updateCheck()) {
			startUpdateCheck();
		}

		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> onJoin(client));
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, context) -> registerCommand(dispatcher));
	}

	private static void startUpdateCheck() {
		if (updateCheck == null) {
			updateCheck = UpdateChecker.check(updateUrl);
		}
	}

	private static void onJoin(Minecraft client) {
		// Multiplayer joins, or joins while the check is off or not started, do not use up the
		// single attempt.
		if (!client.hasSingleplayerServer() || updateHintHandled || !MelvaTraConfig.updateCheck() || updateCheck == null) {
			return;
		}
		updateHintHandled = true;
		// The future may complete on another thread, so chat work is handed to client.execute. The
		// setting and player are checked again there because the check may have been turned off or
		// the world left meanwhile.
		updateCheck.thenAccept(result -> client.execute(() -> {
			if (result.status() != UpdateChecker.Status.UPDATE_AVAILABLE || !MelvaTraConfig.updateCheck()) {
				return;
			}
			if (client.player == null || !client.hasSingleplayerServer()) {
				return;
			}
			shownUpdateMessage = UpdateChecker.message(result);
			client.gui.hud.getChat().addClientSystemMessage(shownUpdateMessage);
		}));
	}

	private static void registerCommand(CommandDispatcher<FabricClientCommandSource> dispatcher) {
		dispatcher.register(ClientCommands.literal("oxidise+")
				.then(ClientCommands.literal("update")
						.executes(context -> {
							context.getSource().sendFeedback(status());
							return Command.SINGLE_SUCCESS;
						})
						.then(ClientCommands.literal("on")
								.executes(context -> setUpdateCheck(context.getSource(), true)))
						.then(ClientCommands.literal("off")
								.executes(context -> setUpdateCheck(context.getSource(), false)))));
	}

	private static int setUpdateCheck(FabricClientCommandSource source, boolean enabled) {
		MelvaTraConfig.setUpdateCheck(enabled);
		// Turning the check off does not cancel a running check; onJoin and its callback read the
		// setting instead.
		if (enabled) {
			startUpdateCheck();
		}
		source.sendFeedback(status());
		return Command.SINGLE_SUCCESS;
	}

	private static Component status() {
		boolean enabled = MelvaTraConfig.updateCheck();
		return Component.literal("[Oxidise+] Update check: ")
				.withStyle(ChatFormatting.YELLOW)
				.append(Component.literal(enabled ? "on" : "off").withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED));
	}

	/** The update message most recently added to the client chat on a world join, for tests. */
	public static @Nullable Component shownUpdateMessage() {
		return shownUpdateMessage;
	}

	/** Restarts the update check state like a fresh game start, pointed at a new URL. For tests. */
	public static void restartUpdateCheckForTests(String url) {
		updateUrl = url;
		// Clearing the future first matters, since startUpdateCheck does nothing while one is
		// stored.
		updateCheck = null;
		updateHintHandled = false;
		shownUpdateMessage = null;
		if (MelvaTraConfig.updateCheck()) {
			startUpdateCheck();
		}
	}
}
