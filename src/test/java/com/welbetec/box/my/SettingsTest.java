/*
 * Exercises the settings screen reached from the "my" tab. The first test toggles the push-reply
 * switch and checks the push setting stored on the server, turns on no-picture mode in shared
 * preferences, and clears the cache after putting a file in it. The second test stores an online
 * version code in NativeSharePrefHelper before opening the about screen. This lets the same screen
 * be seen once as up to date and once with a newer version whose download is queued through
 * DownloadManager.
 */
package com.welbetec.box.my;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.MyAboutBoxActivity;
import com.welbetec.box.ui.activity.SettingActivity;
import com.welbetec.box.ui.fragment.MyFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.NativeSharePrefHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (from the "my" tab): push switches, no-picture mode, cache clearing, about and update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void pushSwitchesNoPictureModeAndCacheClearing() throws Exception {
        My.login();
        MyFragment f = My.myTab();
        // A 4096-byte file in the cache directory makes sure there is something to clear, so the
        // size text must change and the file must be gone afterwards.
        File junk = new File(f.getActivity().getCacheDir(), "junk");
        try (FileOutputStream o = new FileOutputStream(junk)) {
            o.write(new byte[4096]);
        }
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class, My.tap(f.getActivity(), R.id.layout_set)).setup().get();
        CheckBox reply = set.findViewById(R.id.set_callback_checkbox);
        // Waits until the switch shows the setting loaded at start, so the tap below changes a
        // known state.
        TestServer.waitFor(reply::isChecked);
        TestServer.settle(); // the sets the first reply echoes are back: a tap now races none of them
        reply.performClick();
        TestServer.waitFor(() -> "129".equals(My.call("user/message-set", "type", "get").getAsJsonObject("data").get("push_set").getAsString()));

        set.findViewById(R.id.set_sll_checkbox).performClick();
        assertTrue(new BaseSharedPreferenceHelper(set).isOpenNoPicture());

        TextView size = set.findViewById(R.id.txt_fc_num);
        String before = size.getText().toString();
        set.findViewById(R.id.layout_qlhc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(junk.exists());
        assertTrue(!before.equals(size.getText().toString()));
    }

    @Test
    public void aboutShowsTheVersionAndOffersANewerOne() throws Exception {
        My.clicksOn();
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        NativeSharePrefHelper online = NativeSharePrefHelper.getInstance(set);
        // With version code 6 stored, the about screen is expected to show 0.6 followed by the
        // release label, with no new-version badge, and a tap on the version row only shows a
        // toast.
        online.setNativeParams(MyAboutBoxActivity.game_version_code, "6");
        MyAboutBoxActivity about = Robolectric.buildActivity(MyAboutBoxActivity.class, My.tap(set, R.id.layout_about)).setup().get();
        assertEquals("0.6" + about.getString(R.string.release_version), ((TextView) about.findViewById(R.id.box_version)).getText().toString());
        assertTrue(about.findViewById(R.id.tx_new).getVisibility() != View.VISIBLE);
        about.findViewById(R.id.layout_version).performClick();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());

        online.setNativeParams(MyAboutBoxActivity.game_version_code, "7");
        online.setNativeParams(MyAboutBoxActivity.update_url, System.getProperty("box.host") + "/files/box.apk");
        // Built again so the screen reads code 7 and the update URL when it is created; its badge
        // shows, and confirming the dialog queues exactly one download request.
        about = Robolectric.buildActivity(MyAboutBoxActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.tx_new).getVisibility());
        about.findViewById(R.id.layout_version).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        DownloadManager dm = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }
}
