/*
 * Test helper that writes the given JSON to a temp file, starts an AppServer on it with port 0 and
 * points the app's base URL at the port it reports. fetchConfig runs the real AppConfig fetch
 * against it, and close stops the server for try-with-resources.
 */
package com.syvetor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.utils.EnvUtils;
import com.syvetor.server.AppServer;
import com.syvetor.yyw.config.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * The app-server stand-in on a free port, with the app's setting pointed at it.
 */
public final class TestServer implements AutoCloseable {
    public final AppServer server;
    public final Path config;

    public TestServer(String configJson) throws IOException {
        config = Files.createTempFile("config", ".json");
        Files.writeString(config, configJson);
        server = new AppServer(0, config);
        server.start();
        pointAt("http://127.0.0.1:" + server.getPort() + "/");
    }

    public static void pointAt(String baseUrl) {
        // commit() writes synchronously, so the URL is stored before the next request reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("env", 0).edit()
                .putString(EnvUtils.KEY_BASE_URL, baseUrl).commit();
    }

    /** Runs the main looper until done, for 10 s at most. */
    public static void await(BooleanSupplier done) {
        // 500 rounds of 20 ms sleep bound the wait near 10 s; each round first idles the main
        // looper so callbacks posted to it run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Fetches the config as the app does, and gives its answer. */
    public static boolean fetchConfig() {
        // A one-slot array lets the lambda write the answer; null means no answer yet.
        Boolean[] result = new Boolean[1];
        AppConfig.getInstance().fetchConfig(ok -> result[0] = ok);
        await(() -> result[0] != null);
        return result[0];
    }

    @Override
    public void close() {
        server.stop();
    }
}
