/*
 * Checks how the app turns a push payload into a screen. push sends the payload as UTF-8 bytes in
 * a broadcast on com.igexin.sdk.action.box, limited to the app's package, with action 10001, and
 * returns the next activity the application started. opens checks the target class and then builds
 * that activity from the same intent, so its extras must be enough to start it. The tests cover a
 * post payload, a follow payload and the fallbacks.
 */
package com.welbetec.box.messages;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.SplashActivity;
import com.welbetec.box.ui.activity.UserInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push payloads broadcast on the push SDK's action open the screen they name. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Delivers a payload as the push SDK does and returns the screen the app starts, if any. */
    static Intent push(String payload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first makes the returned intent come from this broadcast and not from an
        // earlier test or setup.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent("com.igexin.sdk.action.box").setPackage(app.getPackageName()).putExtra("action", 10001)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        // An always-true waitFor asserts nothing here; it only stands between sending the
        // broadcast and reading what was started.
        TestServer.waitFor(() -> true);
        // Null when the payload starts nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The intent names the screen, which starts on its extras. */
    static void opens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so a missing or wrong extra
        // fails here.
        Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void aPostPayloadOpensThePost() throws Exception {
        // The payload post_0_2 must yield post_id "2" for the details screen.
        Intent intent = push("post_0_2");
        assertEquals("2", intent.getStringExtra("post_id"));
        opens(ExchangeTieDetailsActivity.class, intent);
    }

    @Test
    public void aFollowPayloadOpensTheUsersPage() throws Exception {
        // follow_3 must yield a UserInfoRsEntity under USERINFO whose user_id is "3".
        Intent intent = push("follow_3");
        assertEquals("3", intent.<UserInfoRsEntity>getParcelableExtra("USERINFO").user_id);
        opens(UserInfoActivity.class, intent);
    }

    @Test
    public void otherPayloadsOpenTheStartScreenOrNothing() throws Exception {
        // An unknown kind such as article_1 falls back to the splash screen, while plain text such
        // as hello starts nothing.
        assertEquals(SplashActivity.class.getName(), push("article_1").getComponent().getClassName());
        assertNull(push("hello"));
    }
}
