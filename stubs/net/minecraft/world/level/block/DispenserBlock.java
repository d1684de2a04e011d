// Stand-in for Minecraft's dispenser block: its facing, the behaviour per item, and firing.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class DispenserBlock extends Block {
	public static final Property<Direction> FACING = new Property<>("facing", Direction.class);
	public static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();

	public DispenserBlock(String name) {
		super(name);
	}

	@Override
	public BlockState defaultBlockState() {
		return super.defaultBlockState().setValue(FACING, Direction.NORTH);
	}

	public static void registerBehavior(Item item, DispenseItemBehavior behavior) {
		DISPENSER_REGISTRY.put(item, behavior);
	}

	/** Host action: the dispenser at pos fires the stack it holds and keeps the stack given back. */
	public static ItemStack dispenseFrom(ServerLevel level, BlockPos pos, ItemStack stack) {
		DispenseItemBehavior behavior = DISPENSER_REGISTRY.get(stack.getItem());
		return behavior == null ? stack : behavior.dispense(new BlockSource(level, pos, level.getBlockState(pos)), stack);
	}
}
