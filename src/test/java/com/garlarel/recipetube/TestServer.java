package com.garlarel.recipetube;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points the app's settings at the local server in stubs/, started once on a free port. */
final class TestServer {

    private static int port;

    static void start() throws IOException {
        if (port == 0) {
            port = new LocalServer(new File("stubs/server/videos.json")).start(0);
        }
        System.setProperty("recipetube.api.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("recipetube.links.url", "http://127.0.0.1:" + port + "/");
    }

    /** Runs the main looper, as the phone would, until done holds; fails after about six seconds. */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
