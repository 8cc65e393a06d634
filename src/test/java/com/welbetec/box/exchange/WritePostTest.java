/*
 * Covers the post-writing screen. The upload service is bound before each test and kept in a
 * static field so the first test can read its notifications. One test opens the writer from the
 * exchange tab and sends a titled post with a picture. It then checks the result code, an upload
 * notification and the refreshed hot list. The other test starts the writer directly for section
 * "16" and has bad input refused with hint toasts. It destroys the screen and rebuilds it to find
 * the draft restored, then expects a submit while logged out to open LoginActivity.
 */
package com.welbetec.box.exchange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.application.UpLoadService;
import com.welbetec.box.ui.activity.FaTieActivity;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.ExchangeFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Writing a post (FaTieActivity, extra section_id) from the exchange tab: title, text, a picture, sent by UpLoadService. */
@RunWith(RobolectricTestRunner.class)
public class WritePostTest extends ScreenTest {

    static UpLoadService service;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void service() {
        service = Exchange.bindUploadService();
    }

    /**
     * Only fills the title and body fields. Length rules are applied by the screen when it
     * submits.
     */
    static void type(FaTieActivity a, String title, String text) {
        ((EditText) a.findViewById(R.id.my_fatie_editTitle)).setText(title);
        ((EditText) a.findViewById(R.id.my_fatie_editmy_fatie)).setText(text);
    }

    @Test
    public void aPostWithAPictureIsSentWithProgressAndTheListsRefresh() throws Exception {
        Exchange.login("13800000000");
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        ExchangeFragment ef = Exchange.openTab(main);
        RecyclerView hot = Exchange.list(Exchange.child(ef, 0));
        // The hot list must hold rows first, so the later check sees it refresh rather than load
        // for the first time.
        TestServer.waitFor(() -> !Exchange.titles(hot).isEmpty());
        ef.getView().findViewById(R.id.right_tv_fatie).performClick();
        Intent write = shadowOf(main[0]).getNextStartedActivity();
        // Opened from the tab, the writer gets an empty section id, unlike the direct start with
        // "16" in the next test.
        assertEquals("", write.getStringExtra("section_id"));

        FaTieActivity fa = Robolectric.buildActivity(FaTieActivity.class, write).setup().get();
        type(fa, "带图的新帖", "这是一段超过十个字的正文内容。");
        fa.findViewById(R.id.my_fatie_cpic).performClick();
        Steps.pickPicture(fa);
        assertEquals(2, ((ViewGroup) fa.findViewById(R.id.tougao_pic_in)).getChildCount()); // the picture and the add tile
        fa.findViewById(R.id.title_1_tv_right).performClick();
        TestServer.waitFor(fa::isFinishing);
        // Finishing with FATIE_SUCCESS_CODE is what tells the main activity to refresh its lists.
        assertEquals(FaTieActivity.FATIE_SUCCESS_CODE, shadowOf(fa).getResultCode());
        assertFalse(shadowOf(service.mNotificationManager).getAllNotifications().isEmpty()); // upload progress

        shadowOf(main[0]).receiveResult(write, FaTieActivity.FATIE_SUCCESS_CODE, null);
        // The new post is expected second among the hot list's titles once the result has been
        // handled.
        TestServer.waitFor(() -> "带图的新帖".equals(Exchange.titles(hot).get(1)));
        assertEquals(View.VISIBLE, Exchange.row(hot, "带图的新帖").findViewById(R.id.exchange_images_layout).getVisibility());
    }

    @Test
    public void wrongInputIsRefusedAndTheDraftIsKept() throws Exception {
        Exchange.login("13800000000");
        Intent write = new Intent(RuntimeEnvironment.getApplication(), FaTieActivity.class).putExtra("section_id", "16");
        ActivityController<FaTieActivity> c = Robolectric.buildActivity(FaTieActivity.class, write).setup();
        // A one-character title and a short body. The title is checked first, so its hint is the
        // toast.
        type(c.get(), "题", "太短了");
        c.get().findViewById(R.id.title_1_tv_right).performClick();
        assertEquals(c.get().getString(R.string.title_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) c.get().findViewById(R.id.my_fatie_editTitle)).setText("标题");
        Thread.sleep(1000); // one submit a second
        c.get().findViewById(R.id.title_1_tv_right).performClick();
        // With the title corrected, the short body is what is refused.
        assertEquals(c.get().getString(R.string.content_hint2), ShadowToast.getTextOfLatestToast());
        TestServer.settle(); // the screen's own request is back before it goes
        // The screen is torn down fully, which the typed draft must survive.
        c.pause().stop().destroy();

        // Logging out before the rebuild turns the valid submit into a start of LoginActivity.
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(false);
        FaTieActivity again = Robolectric.buildActivity(FaTieActivity.class, write).setup().get();
        assertEquals("标题", Steps.text(again, R.id.my_fatie_editTitle));
        assertEquals("太短了", Steps.text(again, R.id.my_fatie_editmy_fatie));
        ((EditText) again.findViewById(R.id.my_fatie_editmy_fatie)).setText("现在的正文已经超过十个字了");
        again.findViewById(R.id.title_1_tv_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
