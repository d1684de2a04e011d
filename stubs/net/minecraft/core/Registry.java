// Stand-in for Minecraft's registry: entries stored under their keys.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
	private final Map<ResourceKey<T>, T> entries = new HashMap<>();

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		// A duplicate key overwrites the old entry here, unlike Minecraft's registry, which
		// throws.
		registry.entries.put(key, value);
		return value;
	}

	public T getValue(ResourceKey<T> key) {
		return entries.get(key);
	}
}
