/*
 * Gives a test its own BackendServer seeded from a JSON string. It points AppSettings.urls at the
 * server on construction and restores the earlier value in stop(). Single quotes in the seed
 * become double quotes before it is written to a temp file.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import settings.AppSettings;

/** A stand-in backend of a test's own, started from a seed; the app talks to it until stop(). */
public final class SeededBackend {

    private final BackendServer server;
    /**
     * Field initializers run before the constructor body, so this holds the value from before the
     * overwrite below.
     */
    private final String previousUrls = AppSettings.urls;

    public SeededBackend(String seedJson) throws IOException {
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, seedJson.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, seed.toString());
        AppSettings.urls = server.getUrl();
    }

    public BackendServer server() {
        return server;
    }

    public void stop() {
        server.stop();
        AppSettings.urls = previousUrls;
    }
}
