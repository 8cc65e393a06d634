package com.welbetec.box;

import android.os.Looper;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per test JVM on a free port of 127.0.0.1 and points the app at it. */
public final class TestServer {

    public static synchronized void start() {
        if (System.getProperty("box.host") == null) {
            System.setProperty("box.host", "http://127.0.0.1:" + BackendServer.start(0).port());
        }
    }

    /** Runs the main looper until the condition holds (the HTTP worker answers on its own thread). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
