/*
 * Registers the oxidiser item when the class loads. It is a 300-durability tool under the mod
 * namespace, enchantable and repairable with copper ingots. Initialisation then lists it in the
 * tools tab right after the brush and gives dispensers a behaviour for it.
 */
package de.melvatra;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.DispenserBlock;

public class MelvaTra implements ModInitializer {
	public static final String MOD_ID = "melvatra";
	public static final int OXIDISER_DURABILITY = 300;

	public static final ResourceKey<Item> OXIDISER_KEY = ResourceKey.create(
			Registries.ITEM,
			Identifier.fromNamespaceAndPath(MOD_ID, "oxidiser")
	);

	/**
	 * Registration runs in the static initialiser, so the item already exists when onInitialize
	 * refers to OXIDISER.
	 */
	public static final Item OXIDISER = Registry.register(
			BuiltInRegistries.ITEM,
			OXIDISER_KEY,
			new OxidiserItem(new Item.Properties()
					.setId(OXIDISER_KEY)
					.durability(OXIDISER_DURABILITY)
					.enchantable(10)
					.repairable(Items.COPPER_INGOT))
	);

	@Override
	public void onInitialize() {
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
				.register(output -> output.insertAfter(Items.BRUSH, OXIDISER));

		DispenserBlock.registerBehavior(OXIDISER, new OxidiserDispenseBehavior());
	}
}
