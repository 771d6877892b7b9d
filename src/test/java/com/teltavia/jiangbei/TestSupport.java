package com.teltavia.jiangbei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.NewsAppServer;

public class TestSupport {

    /** The server stand-in, started, with the JVM's proxy settings pointing at it. */
    public static NewsAppServer startServer() throws IOException {
        NewsAppServer server = new NewsAppServer(new File("stubs/server"));
        server.start();
        return server;
    }

    /** Runs the main thread's tasks until the condition holds (the server and image loads answer from other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }
}
