// Stand-in for Minecraft's creative tab: builds its item list, then lets Fabric's listeners change it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTab {
	private final ResourceKey<CreativeModeTab> key;
	private final List<Item> vanillaItems;

	CreativeModeTab(ResourceKey<CreativeModeTab> key, List<Item> vanillaItems) {
		this.key = key;
		this.vanillaItems = vanillaItems;
	}

	public List<Item> buildContents() {
		CreativeModeTabEvents.Output output = new CreativeModeTabEvents.Output(new ArrayList<>(vanillaItems));
		CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(output);
		return output.items();
	}
}
