// Stand-in for Minecraft's creative tabs: the Tools & Utilities tab with a few items around the brush.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("tools_and_utilities"));
	public static final CreativeModeTab TOOLS = new CreativeModeTab(TOOLS_AND_UTILITIES, List.of(Items.FLINT_AND_STEEL, Items.SHEARS, Items.BRUSH, Items.NAME_TAG, Items.LEAD));

	private CreativeModeTabs() {
	}
}
