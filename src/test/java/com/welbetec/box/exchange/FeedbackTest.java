/*
 * Drives the feedback screen end to end. The test server is started once for the class and the
 * upload service is bound before each test. A logged-in user then opens the screen from the tab
 * that Steps.mainTab(3) returns, fills in a title and text, and adds a picture. The user submits,
 * and the test waits for the screen to finish before it checks the thank-you toast.
 */
package com.welbetec.box.exchange;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.MyCommandActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (MyCommandActivity, contact/message) from the "my" tab, sent by UpLoadService. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void service() {
        // The class comment says the feedback is sent by the upload service, so the service is
        // bound again before every test.
        Exchange.bindUploadService();
    }

    @Test
    public void feedbackWithAPictureIsSent() throws Exception {
        Exchange.login("13800000002");
        Fragment my = Steps.mainTab(3);
        my.getView().findViewById(R.id.layout_fankui).performClick();
        // The click only records the start request on the shadow activity. The screen is then
        // built from that same intent, so it gets whatever extras the tab put on it.
        Intent open = shadowOf(my.getActivity()).getNextStartedActivity();

        MyCommandActivity page = Robolectric.buildActivity(MyCommandActivity.class, open).setup().get();
        assertEquals("意见反馈", Steps.text(page, R.id.tv_mid_txt));
        ((EditText) page.findViewById(R.id.my_fatie_editTitle)).setText("签到按钮");
        ((EditText) page.findViewById(R.id.my_fatie_editmy_fatie)).setText("签到以后希望能看到连续签到的天数。");
        page.findViewById(R.id.my_fatie_cpic).performClick();
        Steps.pickPicture(page);
        page.findViewById(R.id.title_1_tv_right).performClick();
        // Finishing shows that the submit went through. waitFor keeps the looper and the server
        // turning until then, and the toast is only checked after it.
        TestServer.waitFor(page::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
