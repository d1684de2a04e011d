/*
 * Client-side tests: the update check against a local HTTP server, the hint on joining a world,
 * the on/off command, the config file, and the version and manifest rules. start runs once and
 * points the check at the server through a system property before the client entrypoints run, so a
 * check is already under way when the tests begin. The config file and the client's update state
 * are shared, so tests that turn the check off turn it back on.
 */
package de.melvatra.client;

import static de.melvatra.update.UpdateChecker.Status.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.sun.net.httpserver.HttpServer;

import de.melvatra.update.UpdateChecker;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * OrderAnnotation runs annotated methods first, so the Order(1) test sees the check begun in
 * start; the rest run in no fixed order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpdateCheckTest {
	private static final Path CONFIG = Path.of("config", "melvatra.json");
	private static final String LINK = "https://example.org/oxidise";
	private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
	private static final AtomicInteger REQUESTS = new AtomicInteger();
	private static HttpServer server;

	/** Serves /MINECRAFT/LATEST as a manifest, /big as a body over 1 MiB, and /missing as 404. */
	@BeforeAll
	static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			REQUESTS.incrementAndGet();
			// For /26.1/99.0 the split gives ["", "26.1", "99.0"]: a manifest listing only game
			// version 26.1 with latest "99.0". /missing still gets a manifest body, but with
			// status 404.
			String[] path = exchange.getRequestURI().getPath().split("/");
			// /big sends (1 << 20) + 1 = 1048577 zero bytes, one past 1 MiB.
			byte[] body = path[1].equals("big") ? new byte[(1 << 20) + 1] : manifest(path[1], "\"" + path[path.length - 1] + "\"").getBytes();
			exchange.sendResponseHeaders(path[1].equals("missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Files.deleteIfExists(CONFIG);
		// Set before the client entrypoints run, since the Order(1) test relies on the check they
		// start.
		System.setProperty(UpdateChecker.URL_PROPERTY, url("/26.1/99.0"));
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
	}

	private static String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	private static String manifest(String minecraft, String latest) {
		return "{\"mods\": {\"1733603\": {\"fabric\": {\"" + minecraft + "\": {\"latest\": " + latest + ", \"url\": \"" + LINK + "\"}}}}}";
	}

	private static UpdateChecker.Status check(String url) {
		return UpdateChecker.check(url).join().status();
	}

	private static UpdateChecker.Result evaluate(String json) {
		// Evaluates as installed version 1.0 of mod 1733603 on Fabric for game 26.1, so a latest
		// of 99.0 means an update.
		return UpdateChecker.evaluate(json, "1733603", "fabric", "26.1", "1.0");
	}

	/** A join, after which the client runs what the update check has queued. */
	private static Minecraft join(boolean singleplayer) throws InterruptedException {
		Minecraft client = new Minecraft();
		client.join(singleplayer);
		// Waits up to two seconds for the first queued task, such as the hint, then runs whatever
		// else is queued.
		client.runTasks(2000);
		return client;
	}

	@Test
	@Order(1)
	void startChecksTheManifestAndASingleplayerJoinShowsTheHintOnce() throws Exception {
		Minecraft client = join(true);
		ClickEvent link = MelvaTraClient.shownUpdateMessage().getSiblings().get(0).getStyle().clickEvent();
		assertEquals(LINK, ((ClickEvent.OpenUrl) link).uri().toString());
		// A second join on the same client must not add a second hint, so its chat still holds one
		// message.
		client.join(true);
		client.runTasks(200);
		assertEquals(1, client.gui.hud.getChat().messages.size());
	}

	@Test
	void noHintOnAServerOrWhenTheCheckIsOff() throws Exception {
		// Restarting clears earlier state; neither a server join nor a singleplayer join with the
		// check off may show the hint.
		MelvaTraClient.restartUpdateCheckForTests(url("/26.1/99.0"));
		join(false);
		MelvaTraConfig.setUpdateCheck(false);
		join(true);
		MelvaTraConfig.setUpdateCheck(true);
		assertNull(MelvaTraClient.shownUpdateMessage());
	}

	@Test
	void commandSetsAndSavesTheCheckAndOnStartsIt() throws Exception {
		StringBuilder feedback = new StringBuilder();
		DISPATCHER.execute("oxidise+ update off", message -> feedback.append(message.getString()));
		assertTrue(Files.readString(CONFIG).contains("false"));
		MelvaTraClient.restartUpdateCheckForTests(url("/26.1/99.0"));
		DISPATCHER.execute("oxidise+ update on", message -> feedback.append(message.getString()));
		assertTrue(Files.readString(CONFIG).contains("true"));
		assertEquals("[Oxidise+] Update check: off[Oxidise+] Update check: on", feedback.toString());
		join(true);
		assertNotNull(MelvaTraClient.shownUpdateMessage());
	}

	@Test
	void missingOrUnreadableConfigLeavesTheCheckOn() throws Exception {
		MelvaTraConfig.setUpdateCheck(false);
		MelvaTraConfig.load();
		assertFalse(MelvaTraConfig.updateCheck());
		Files.writeString(CONFIG, "not json");
		MelvaTraConfig.load();
		assertTrue(MelvaTraConfig.updateCheck());
		Files.delete(CONFIG);
		MelvaTraConfig.load();
		assertTrue(MelvaTraConfig.updateCheck());
	}

	@Test
	void checkReportsWhatTheManifestAnswersAndSendsNothingWhenOffOrNotWeb() {
		assertEquals(UPDATE_AVAILABLE, check(url("/26.1/99.0")));
		assertEquals(NOT_LISTED, check(url("/1.21/99.0")));
		assertEquals(UNREACHABLE, check(url("/missing")));
		assertEquals(INVALID_DATA, check(url("/big")));
		// Snapshot of the request count: the four inputs below must be rejected before any request
		// is sent.
		int requests = REQUESTS.get();
		assertEquals(DISABLED, check("OFF"));
		assertEquals(DISABLED, check(" "));
		assertEquals(INVALID_DATA, check("file:///etc/hosts"));
		assertEquals(INVALID_DATA, check("example.com/update-check.json"));
		assertEquals(requests, REQUESTS.get());
	}

	@Test
	void versionsCompareWithPrereleasesBelowTheRelease() {
		// Numeric prerelease parts compare as numbers (2 < 10), numbers sort below text, and any
		// prerelease sorts below the release; a leading v and build metadata are ignored, and
		// missing parts count as 0.
		assertTrue(UpdateChecker.compareVersions("1.0-alpha.2", "1.0-alpha.10") < 0);
		assertTrue(UpdateChecker.compareVersions("1.0-alpha.10", "1.0-alpha.beta") < 0);
		assertTrue(UpdateChecker.compareVersions("1.0-alpha.beta", "1.0") < 0);
		assertEquals(0, UpdateChecker.compareVersions("v1.2+build.5", "1.2.0"));
		// An empty part, as in 1..2, makes the whole manifest invalid.
		assertEquals(INVALID_DATA, evaluate(manifest("26.1", "\"1..2\"")).status());
	}

	@Test
	void evaluateRejectsMalformedManifestsAndUnsafeLinks() {
		assertEquals(UP_TO_DATE, evaluate(manifest("26.1", "\"1.0.0\"")).status());
		assertEquals(INVALID_DATA, evaluate("{\"mods\": []}").status());
		assertEquals(INVALID_DATA, evaluate(manifest("26.1", "2")).status());
		assertEquals(UpdateChecker.FALLBACK_PAGE, evaluate(manifest("26.1", "\"2.0\"").replace("https", "file")).url());
	}
}
