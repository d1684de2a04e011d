/*
 * Holds the single update-check setting in memory, defaulting to true, and persists it as
 * pretty-printed JSON under the Fabric config directory. load resets to the default and then
 * applies the file's value if present. setUpdateCheck changes the value and rewrites the file at
 * once.
 */
package de.melvatra.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.melvatra.MelvaTra;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Tiny persisted settings, living in config/melvatra.json. */
public final class MelvaTraConfig {
	private static final Logger LOGGER = LoggerFactory.getLogger("Oxidise+");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String UPDATE_CHECK = "updateCheck";

	private static boolean updateCheck = true;

	private MelvaTraConfig() {
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve(MelvaTra.MOD_ID + ".json");
	}

	public static void load() {
		// Reset first so a missing, unreadable or malformed file yields the default rather than a
		// previous value.
		updateCheck = true;
		Path file = file();
		if (!Files.exists(file)) {
			return;
		}
		try {
			// A non-object document or a non-boolean value throws a runtime exception, caught
			// below with I/O errors and logged.
			JsonObject json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
			if (json.has(UPDATE_CHECK)) {
				updateCheck = json.get(UPDATE_CHECK).getAsBoolean();
			}
		} catch (IOException | RuntimeException e) {
			LOGGER.warn("[Oxidise+] Could not read {}, using defaults", file, e);
		}
	}

	private static void save() {
		JsonObject json = new JsonObject();
		json.addProperty(UPDATE_CHECK, updateCheck);
		try {
			Files.createDirectories(file().getParent());
			// A failed write is only logged; the in-memory value still holds for this session.
			Files.writeString(file(), GSON.toJson(json) + "\n", StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOGGER.warn("[Oxidise+] Could not save {}", file(), e);
		}
	}

	public static boolean updateCheck() {
		return updateCheck;
	}

	public static void setUpdateCheck(boolean enabled) {
		updateCheck = enabled;
		save();
	}
}
