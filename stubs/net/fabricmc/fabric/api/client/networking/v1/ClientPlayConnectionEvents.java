// Stand-in for Fabric API's client connection events: the world join.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> listeners.forEach(l -> l.onPlayReady(handler, sender, client)));

	private ClientPlayConnectionEvents() {
	}

	/** The stand-in has no network handler or packet sender, so both are null. */
	public interface Join {
		void onPlayReady(Object handler, Object sender, Minecraft client);
	}
}
