// Stand-in for Minecraft's client: its player, the chat, the client thread's task queue, and the
// world join that the host starts.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
	public Player player;
	public final Gui gui = new Gui();
	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private boolean singleplayer;

	public boolean hasSingleplayerServer() {
		return singleplayer;
	}

	/** Queues a task for the client thread, which runs it in runTasks. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Host action: the client thread waits up to timeoutMillis for a task, then runs all queued. */
	public void runTasks(long timeoutMillis) throws InterruptedException {
		for (Runnable task = tasks.poll(timeoutMillis, TimeUnit.MILLISECONDS); task != null; task = tasks.poll()) {
			task.run();
		}
	}

	/** Host action: the player joins a singleplayer world or a server, and Fabric's JOIN listeners run. */
	public void join(boolean singleplayer) {
		this.singleplayer = singleplayer;
		player = new Player(new Level());
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
	}

	public static final class Gui {
		public final Hud hud = new Hud();
	}

	public static final class Hud {
		private final ChatComponent chat = new ChatComponent();

		public ChatComponent getChat() {
			return chat;
		}
	}

	/** Prints each message with the links that it carries, and keeps it. */
	public static final class ChatComponent {
		public final List<Component> messages = new ArrayList<>();

		public void addClientSystemMessage(Component message) {
			messages.add(message);
			System.out.println("[chat] " + message.getString() + links(message));
		}

		private static String links(Component part) {
			String own = part.getStyle().clickEvent() instanceof ClickEvent.OpenUrl link ? " (link: " + link.uri() + ")" : "";
			return own + part.getSiblings().stream().map(ChatComponent::links).collect(Collectors.joining());
		}
	}
}
