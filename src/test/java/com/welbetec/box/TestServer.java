package com.welbetec.box;

import android.os.Looper;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per test JVM on a free port of 127.0.0.1 and points the app at it. */
public final class TestServer {

    public static synchronized void start() {
        if (System.getProperty("box.host") == null) {
            BackendServer server = BackendServer.start(0);
            System.getProperties().put("box.server", server); // test classes may load in other class loaders
            System.setProperty("box.host", "http://127.0.0.1:" + server.port());
        }
    }

    /** A field of the stand-in's state for this user (e.g. "clientid"), as text. */
    public static String user(String username, String field) throws Exception {
        return state("userField", username, field);
    }

    /** The verify code the stand-in last issued for channel ("register"/"reset") and phone. */
    public static String verifyCode(String channel, String username) throws Exception {
        return state("verifyCode", channel, username);
    }

    private static String state(String method, String a, String b) throws Exception {
        Object server = System.getProperties().get("box.server");
        return (String) server.getClass().getMethod(method, String.class, String.class).invoke(server, a, b);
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
