// Stand-in for Fabric Loader: the mods are read from each fabric.mod.json on the class path, and
// "minecraft" is the stand-in game.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
	public static final String MINECRAFT_VERSION = "26.1";
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (InputStream in = url.openStream()) {
					mods.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** config/ under the working directory, as in a game folder. */
	public Path getConfigDir() {
		return Path.of("config");
	}

	public Optional<ModContainer> getModContainer(String id) {
		Optional<String> version = id.equals("minecraft") ? Optional.of(MINECRAFT_VERSION)
				: mods.stream().filter(mod -> id.equals(mod.get("id").getAsString())).findFirst().map(mod -> mod.get("version").getAsString());
		// A container gives its metadata, which gives its version, which gives the version text.
		return version.map(text -> () -> () -> () -> text);
	}

	/** Creates the classes that the mods name under entrypoints.key, in class path order. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			for (JsonElement name : all == null || !all.has(key) ? List.<JsonElement>of() : all.getAsJsonArray(key)) {
				try {
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entrypoint " + name, e);
				}
			}
		}
		return entrypoints;
	}
}
