package com.welbetec.box;

import android.os.Looper;

import backend.BackendServer;

import com.welbetec.box.http.service.HttpServiceImpl;
import com.welbetec.box.http.service.ServicePool;

import net.tsz.afinal.FinalHttp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 once per Robolectric sandbox (class loader; a test
 * class with its own shadows gets its own) and points the app at it.
 */
public final class TestServer {

    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("box.host", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** A field of the stand-in's state for this user (e.g. "clientid"), as text. */
    public static String user(String username, String field) {
        return server.userField(username, field);
    }

    /** The verify code the stand-in last issued for channel ("register"/"reset") and phone. */
    public static String verifyCode(String channel, String username) {
        return server.verifyCode(channel, username);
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

    /** Runs the main looper until the HTTP worker and the chat client's FinalHttp have answered every request and the replies are handled. */
    public static void settle() throws Exception {
        HttpServiceImpl http = (HttpServiceImpl) ServicePool.getinstance().getHttpService();
        // A request leaves the queue once its reply is handed on; the handled reply may queue the next request.
        waitFor(() -> http.getPendingReqCount() == 0 && FinalHttp.pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
