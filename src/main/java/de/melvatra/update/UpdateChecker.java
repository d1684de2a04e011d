/*
 * Checks in the background whether the manifest lists a newer release of this mod for the running
 * Minecraft version. check turns the configured URL into an HTTP GET, or into an already-completed
 * result when the check is disabled or the URL is unusable. read caps the body at 1 MiB and passes
 * the text to evaluate. evaluate walks mods, project id, loader and Minecraft version to find
 * "latest" and compares it with the installed version through compareVersions. Every outcome of
 * check is a Result that passes through log, and message turns a Result into a clickable chat
 * line.
 */
package de.melvatra.update;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Async, size- and time-bounded version check against a JSON version manifest — no API key.
 *
 * <p>A Minecraft version absent from the manifest is reported as "not listed".</p>
 */
public final class UpdateChecker {
    /** Default manifest consumed by this update checker. Point at any compatible JSON file. */
    public static final String DEFAULT_URL =
            "https://updates.example/update-check/update-check.json";
    /** CurseForge project id used as this mod's manifest key. */
    public static final String PROJECT_ID = "1733603";
    /** Loader key used in the manifest. */
    public static final String LOADER = "fabric";
    /** Fallback Curseforge project page used if the manifest gives no usable web link. */
    public static final String FALLBACK_PAGE =
            "https://www.curseforge.com/minecraft/mc-mods/oxidise-copper";
    /** Set to an update check URL or "off" to disable the check. */
    public static final String URL_PROPERTY = "melvatra.updateCheck.url";

    private static final Logger LOGGER = LoggerFactory.getLogger("Oxidise+");
    /**
     * 1 << 20 is 1,048,576 bytes; read asks for one byte more than this so it can tell an
     * exactly-1-MiB body from a larger one.
     */
    private static final int MAX_BYTES = 1 << 20;
    private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(5);
    /**
     * Applies per request to waiting for the response; expiry surfaces as an exception that check
     * maps to UNREACHABLE.
     */
    private static final Duration REQUEST_TIMEOUT = Duration.ofSeconds(10);

    /**
     * Only UPDATE_AVAILABLE and UP_TO_DATE get their own log lines; log reports every other status
     * as skipped.
     */
    public enum Status {
        UPDATE_AVAILABLE,
        UP_TO_DATE,
        INSTALLED_NEWER,
        NOT_LISTED,
        INVALID_DATA,
        UNREACHABLE,
        DISABLED
    }

    /**
     * latest and url are filled only for the three comparison outcomes; of() leaves both null and
     * carries just a detail string for the log.
     */
    public record Result(Status status, @Nullable String latest, @Nullable String url, String detail) {
        static Result of(Status status, String detail) {
            return new Result(status, null, null, detail);
        }
    }

    private UpdateChecker() {
    }

    /** Starts the bounded background check; the result is logged when it completes. */
    public static CompletableFuture<Result> check(final String url) {
        // modVersion yields "0" for an absent mod, which compares older than any listed release
        // above 0.
        final String installed = modVersion("melvatra");
        final String minecraft = modVersion("minecraft");

        // The disable check runs before any parsing, so "OFF" or whitespace-only values never
        // reach the network.
        if (url.isBlank() || url.equalsIgnoreCase("off")) {
            return CompletableFuture.completedFuture(log(Result.of(Status.DISABLED,
                    "disabled by -D" + URL_PROPERTY)));
        }

        final HttpRequest request;
        try {
            // URI.create reports syntax errors as IllegalArgumentException, which the catch below
            // turns into INVALID_DATA.
            final URI uri = URI.create(url.trim());
            if (!isWebUri(uri)) {
                return CompletableFuture.completedFuture(log(Result.of(Status.INVALID_DATA,
                        "unsupported URL " + url)));
            }
            // The builder also throws IllegalArgumentException on values it rejects, so the same
            // catch covers it.
            request = HttpRequest.newBuilder(uri)
                    .timeout(REQUEST_TIMEOUT)
                    .header("Accept", "application/json")
                    .header("User-Agent", "MelvaTra/" + installed
                            + " (Minecraft " + minecraft + "; " + LOADER + ')')
                    .GET()
                    .build();
        } catch (final IllegalArgumentException e) {
            return CompletableFuture.completedFuture(log(Result.of(Status.INVALID_DATA, "bad URL " + url)));
        }

        // A fresh client per call; NORMAL redirects are followed except from https to http.
        final HttpClient http = HttpClient.newBuilder()
                .connectTimeout(CONNECT_TIMEOUT)
                .followRedirects(HttpClient.Redirect.NORMAL)
                .build();
        // exceptionally sits before the final log step, so failures from sending or from read
        // become a logged UNREACHABLE and the future completes normally.
        return http.sendAsync(request, HttpResponse.BodyHandlers.ofInputStream())
                .thenApply(response -> read(response, minecraft, installed))
                .exceptionally(error -> Result.of(Status.UNREACHABLE, error.toString()))
                .thenApply(UpdateChecker::log);
    }

    private static Result read(final HttpResponse<InputStream> response, final String minecraft,
            final String installed) {
        // try-with-resources closes the body stream on every path, including non-200 answers whose
        // body is never read.
        try (InputStream body = response.body()) {
            if (response.statusCode() != 200) {
                return Result.of(Status.UNREACHABLE, "HTTP " + response.statusCode());
            }
            // With 1,048,576 bytes the body is accepted; with 1,048,577 or more only that many
            // bytes are read and the result is INVALID_DATA.
            final byte[] bytes = body.readNBytes(MAX_BYTES + 1);
            if (bytes.length > MAX_BYTES) {
                return Result.of(Status.INVALID_DATA, "response larger than 1 MiB");
            }
            // The bytes are decoded as UTF-8 whatever charset the response declares.
            return evaluate(new String(bytes, StandardCharsets.UTF_8),
                    PROJECT_ID, LOADER, minecraft, installed);
        } catch (final IOException e) {
            return Result.of(Status.UNREACHABLE, e.toString());
        }
    }

    /**
     * Returns its argument unchanged so it can be chained as a thenApply step.
     */
    private static Result log(final Result result) {
        switch (result.status()) {
            case UPDATE_AVAILABLE -> LOGGER.info("[Oxidise+] Update available: {} ({})",
                    result.latest(), result.url());
            case UP_TO_DATE -> LOGGER.info("[Oxidise+] Update check: up to date ({})", result.latest());
            default -> LOGGER.info("[Oxidise+] Update check skipped: {} ({})",
                    result.status(), result.detail());
        }
        return result;
    }

    /** Pure evaluator, independent from downloading. */
    public static Result evaluate(final String json, final String projectId, final String loader,
            final String minecraft, final String installed) {
        // Expects the shape {"mods":{projectId:{loader:{minecraft:{"latest":...,"url":...}}}}}; it
        // only parses and never downloads, so it can be called directly with any JSON text.
        final JsonObject root;
        try {
            final JsonElement parsed = JsonParser.parseString(json);
            if (!parsed.isJsonObject()) {
                return Result.of(Status.INVALID_DATA, "root is not an object");
            }
            root = parsed.getAsJsonObject();
        } catch (final RuntimeException e) {
            return Result.of(Status.INVALID_DATA, "not JSON: " + e.getMessage());
        }

        final JsonObject mods = object(root, "mods");
        // A missing mods object counts as a broken manifest, while a missing project, loader or
        // Minecraft entry below it counts as NOT_LISTED.
        if (mods == null) {
            return Result.of(Status.INVALID_DATA, "no mods object");
        }
        final JsonObject project = object(mods, projectId);
        if (project == null) {
            return Result.of(Status.NOT_LISTED, "project " + projectId);
        }
        final JsonObject versions = object(project, loader);
        if (versions == null) {
            return Result.of(Status.NOT_LISTED, "loader " + loader);
        }
        final JsonObject entry = object(versions, minecraft);
        if (entry == null) {
            return Result.of(Status.NOT_LISTED, "Minecraft " + minecraft);
        }
        // latest must be a JSON string; a number such as 1.2 yields null and therefore
        // INVALID_DATA.
        final String latest = string(entry, "latest");
        if (latest == null || latest.isBlank()) {
            return Result.of(Status.INVALID_DATA, "no latest version for " + minecraft);
        }

        final int comparison;
        try {
            // Both sides are parsed, so an installed version that Version.parse rejects also ends
            // as INVALID_DATA with its message.
            comparison = compareVersions(latest.trim(), installed);
        } catch (final IllegalArgumentException e) {
            return Result.of(Status.INVALID_DATA, e.getMessage());
        }
        // Example: latest "1.3.0" against installed "1.2.9" compares as 1, giving
        // UPDATE_AVAILABLE; "1.2" against "1.2.0" gives UP_TO_DATE.
        final Status status = comparison > 0 ? Status.UPDATE_AVAILABLE
                : comparison == 0 ? Status.UP_TO_DATE : Status.INSTALLED_NEWER;
        // url goes through safePage, so results built here always carry a non-null http(s) link.
        return new Result(status, latest.trim(), safePage(string(entry, "url")),
                "installed " + installed);
    }

    /**
     * Returns null for a missing key and for any non-object value, such as an array, a primitive
     * or JSON null.
     */
    private static @Nullable JsonObject object(final JsonObject parent, final String key) {
        final JsonElement value = parent.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    /**
     * Only JSON string primitives count; numbers and booleans give null even though Gson could
     * render them as text.
     */
    private static @Nullable String string(final JsonObject parent, final String key) {
        final JsonElement value = parent.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                ? value.getAsString() : null;
    }

    static String safePage(final @Nullable String url) {
        if (url == null) {
            return FALLBACK_PAGE;
        }
        try {
            final URI uri = new URI(url.trim());
            return isWebUri(uri) ? uri.toString() : FALLBACK_PAGE;
        } catch (final Exception e) {
            return FALLBACK_PAGE;
        }
    }

    private static boolean isWebUri(final URI uri) {
        final String scheme = uri.getScheme();
        // The scheme match ignores case, and a URI without a host, such as "https:/path", is
        // rejected.
        return scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))
                && uri.getHost() != null;
    }

    /** Numeric dot-version comparison with SemVer-style prerelease precedence. */
    public static int compareVersions(final String a, final String b) {
        final Version left = Version.parse(a);
        final Version right = Version.parse(b);
        // Missing trailing parts count as zero, so "1.2" and "1.2.0" compare equal and the
        // prerelease decides.
        final int length = Math.max(left.numbers.length, right.numbers.length);
        for (int i = 0; i < length; i++) {
            final long x = i < left.numbers.length ? left.numbers[i] : 0;
            final long y = i < right.numbers.length ? right.numbers[i] : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        // A release ranks above any prerelease of the same numbers: "1.0.0" against "1.0.0-beta"
        // returns 1.
        if (left.pre == null || right.pre == null) {
            return left.pre == null ? (right.pre == null ? 0 : 1) : -1;
        }

        // Prerelease identifiers are compared one by one on their dot-separated parts.
        final String[] p = left.pre.split("\\.");
        final String[] q = right.pre.split("\\.");
        for (int i = 0; i < Math.min(p.length, q.length); i++) {
            final boolean pn = p[i].matches("\\d+");
            final boolean qn = q[i].matches("\\d+");
            // Numeric identifiers compare as numbers and rank below alphanumeric ones; others
            // compare by String.compareTo on the lowercased text. Example: "beta.2" against
            // "beta.11" compares 2 with 11 and returns -1.
            final int c = pn && qn ? Long.compare(Long.parseLong(p[i]), Long.parseLong(q[i]))
                    : pn ? -1 : qn ? 1 : p[i].compareTo(q[i]);
            if (c != 0) {
                return c;
            }
        }
        // With an equal common prefix, more identifiers rank higher, so "alpha" is older than
        // "alpha.1".
        return Integer.compare(p.length, q.length);
    }

    private record Version(long[] numbers, @Nullable String pre) {
        static Version parse(final String text) {
            // Lowercasing and dropping a leading "v" make "V1.2" equal "1.2".
            String value = text.trim().toLowerCase(Locale.ROOT);
            if (value.startsWith("v")) {
                value = value.substring(1);
            }
            // Build metadata after '+' is ignored, so "1.2.3+build5" equals "1.2.3"; it is cut
            // before the dash search.
            final int plus = value.indexOf('+');
            if (plus >= 0) {
                value = value.substring(0, plus);
            }
            String pre = null;
            // The split is at the first dash, so "1.2-rc-1" has prerelease "rc-1"; a trailing dash
            // as in "1.2-" counts as no prerelease.
            final int dash = value.indexOf('-');
            if (dash >= 0) {
                pre = value.substring(dash + 1);
                value = value.substring(0, dash);
                if (pre.isEmpty()) {
                    pre = null;
                }
            }
            // One to nine digits per part keeps each value well inside a long; "1..2" or "1.2a"
            // throw IllegalArgumentException.
            if (!value.matches("\\d{1,9}(\\.\\d{1,9})*")) {
                throw new IllegalArgumentException("not a version: " + text);
            }
            final String[] parts = value.split("\\.");
            final long[] numbers = new long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Long.parseLong(parts[i]);
            }
            return new Version(numbers, pre);
        }
    }

    /** Builds the chat message announcing an update; the hover text carries the full details. */
    public static Component message(final Result update) {
        // Results from evaluate already carry a link; the fallback covers Results built with a
        // null url.
        final String url = update.url() != null ? update.url() : FALLBACK_PAGE;
        final Component link = Component.literal("Curseforge").withStyle(Style.EMPTY
                .withColor(ChatFormatting.AQUA)
                .withUnderlined(true)
                .withClickEvent(new ClickEvent.OpenUrl(URI.create(url)))
                .withHoverEvent(new HoverEvent.ShowText(Component.literal(
                        "Oxidise+ " + update.latest() + " (installed: "
                                + modVersion("melvatra") + ")\n" + url))));
        return Component.literal("[Oxidise+: A new version is available! Download it on ")
                .withStyle(ChatFormatting.YELLOW)
                .append(link)
                .append(Component.literal("]").withStyle(ChatFormatting.YELLOW));
    }

    /**
     * Uses the loaded mod's friendly version string, or "0" when no mod with that id is loaded.
     */
    private static String modVersion(final String id) {
        return FabricLoader.getInstance().getModContainer(id)
                .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                .orElse("0");
    }
}
