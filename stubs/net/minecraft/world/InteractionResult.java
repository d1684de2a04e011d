// Stand-in for Minecraft's interaction results that the mod returns.
package net.minecraft.world;

public enum InteractionResult {
	PASS,
	SUCCESS,
	SUCCESS_SERVER
}
