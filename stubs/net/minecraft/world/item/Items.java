// Stand-in for Minecraft's vanilla items: the few that the mod and the tools tab name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
	public static final Item COPPER_INGOT = register("copper_ingot");
	public static final Item FLINT_AND_STEEL = register("flint_and_steel");
	public static final Item SHEARS = register("shears");
	public static final Item BRUSH = register("brush");
	public static final Item NAME_TAG = register("name_tag");
	public static final Item LEAD = register("lead");

	private Items() {
	}

	private static Item register(String name) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		// Every item gets default properties, so flint and steel, shears and brush have no
		// durability, unlike Minecraft.
		return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
	}
}
