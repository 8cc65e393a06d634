/*
 * Runs the start and main-screen jobs end to end under Robolectric: the splash picture, tab
 * switching, the forced-update download, the unread dot, the mobile-data prompt, double-back exit
 * and push start-up. The server starts once for the class (@BeforeClass), and its parameter map is
 * kept in a static field. Tests that change that map put the values back in finally blocks, so
 * later tests see the usual answers. The helpers build MainFragmentActivity, pick
 * ConfirmDialogWithTwoTitle dialogs out of ShadowDialog's shown list, and send back-key presses.
 * The Downloads shadow reshapes DownloadManager query results for UpdateNewVersion.
 */
package com.welbetec.box.start;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.igexin.sdk.PushManager;
import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.dialog.ConfirmDialogWithTwoTitle;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.service.MyGTPushService;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.activity.SplashActivity;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.NativeSharePrefHelper;
import com.welbetec.box.utils.UpdateNewVersion;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start and main-screen jobs, from the splash on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartJobsTest.Downloads.class)
public class StartJobsTest extends ScreenTest {

    /** Robolectric's download cursor answers sizes only to getLong; UpdateNewVersion reads them with getInt. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        /**
         * Only these three columns are copied, so a caller asking for any other column gets -1
         * from getColumnIndex. A query that matches no request gives an empty cursor.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            String[] cols = {DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            Cursor c = super.query(query);
            MatrixCursor m = new MatrixCursor(cols);
            // Status is read with getInt and the sizes with getLong. MatrixCursor keeps the Long
            // objects and narrows them on getInt, so a size of 3 << 20 = 3145728 comes back as the
            // same int.
            while (c.moveToNext()) {
                m.addRow(new Object[]{c.getInt(c.getColumnIndex(cols[0])), c.getLong(c.getColumnIndex(cols[1])),
                        c.getLong(c.getColumnIndex(cols[2]))});
            }
            return m;
        }
    }

    /**
     * The server's live parameter map. A put here changes what the next main screen receives from
     * the server in this JVM.
     */
    static Map<String, String> system;

    @BeforeClass
    public static void server() {
        system = TestServer.start().system();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The intent is null in most tests. The waitFor(() -> true) after setup lets work posted
     * during creation run before the caller looks at the screen.
     */
    static MainFragmentActivity main(Intent intent) throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        TestServer.waitFor(() -> true);
        return main;
    }

    /**
     * ShadowDialog lists dialogs in the order they were shown, and the list includes dismissed
     * ones. Counts therefore add up over every main screen a test builds.
     */
    static List<Dialog> confirmDialogs() {
        List<Dialog> l = new ArrayList<>(ShadowDialog.getShownDialogs());
        l.removeIf(d -> !(d instanceof ConfirmDialogWithTwoTitle));
        return l;
    }

    static int confirms() {
        return confirmDialogs().size();
    }

    /**
     * Returns the latest shown confirm dialog. With none shown, l.get(-1) throws, so callers wait
     * on confirms() first.
     */
    static Dialog confirm() {
        List<Dialog> l = confirmDialogs();
        return l.get(l.size() - 1);
    }

    @Test
    public void splashShowsTheBundledImageThenOneOfTheOnlinePictures() throws Exception {
        NativeSharePrefHelper online = NativeSharePrefHelper.getInstance(app());
        // Clearing start_pic leaves the first splash no online picture, so it must show
        // R.mipmap.splash.
        online.setNativeParams("start_pic", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.iv_splash);
        assertEquals(R.mipmap.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        Intent[] next = new Intent[1];
        // A one-element array, because the lambda may only capture effectively final locals. It
        // holds the started intent once the splash moves on.
        TestServer.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainFragmentActivity.class.getName(), next[0].getComponent().getClassName());

        main(next[0]);   // the main screen saves system/set's start_pic for the next start
        TestServer.waitFor(() -> !online.getNativeParams("start_pic").isEmpty());
        String[] pics = online.getNativeParams("start_pic").split(",");
        // The saved value is a comma-separated list. Here it has two URLs, the first ending in
        // /img/start1.png.
        assertTrue(pics.length == 2 && pics[0].endsWith("/img/start1.png"));
        ImageView shown = Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.iv_splash);
        // The second splash reads the saved list. The wait ends when its drawable no longer comes
        // from the bundled resource.
        TestServer.waitFor(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() != R.mipmap.splash);
        Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        // Either URL is accepted, since the test does not fix which saved picture is shown. The
        // bitmap must be one that ImageLoader cached for that URL.
        assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(pics[0], cache).contains(b)
                || MemoryCacheUtils.findCachedBitmapsForImageUri(pics[1], cache).contains(b));
    }

    @Test
    public void fourTabsByTapAndSwipeAndFragmentTagPicksTheFirst() throws Exception {
        // fragment_tag "2" opens on pager page 2, whose tab is buttom_tab_tv_xx.
        MainFragmentActivity main = main(new Intent(app(), MainFragmentActivity.class).putExtra("fragment_tag", "2"));
        ViewPager pager = main.findViewById(R.id.vp_main_content);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.buttom_tab_tv_xx).isSelected());
        main.findViewById(R.id.buttom_tab_tv_wd).performClick();
        // A second of main-looper time lets the pager's smooth scroll to page 3 finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, pager.getCurrentItem());
        pager.computeScroll();   // a frame: the settle ends
        // All events share downTime t. The pointer goes down at x=20, then ten moves 15 px apart
        // every 10 ms reach 20+15*10=170, then it goes up at t+110. This 150 px rightward drag
        // takes the pager back one page.
        long t = SystemClock.uptimeMillis();   // a swipe to the right, back to page 2
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 20 + 15 * i, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 170, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        // Tab selection follows the pager, not only taps: after the swipe, xx is selected and wd
        // is not.
        assertTrue(main.findViewById(R.id.buttom_tab_tv_xx).isSelected());
        assertFalse(main.findViewById(R.id.buttom_tab_tv_wd).isSelected());
    }

    /**
     * The first ProgressDialog among the shown dialogs, or null while none has been shown.
     */
    static ProgressDialog progressDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) return (ProgressDialog) d;
        }
        return null;
    }

    @Test
    public void aForcedNewerVersionAsksAndDownloadsThroughUpdateNewVersion() throws Exception {
        // These values make the main screen ask for a forced update. The finally block restores 0,
        // 1 and an empty URL for later tests.
        system.put("force_update", "1");
        system.put("game_version_code", "7");
        system.put("update_url", "/files/box-0.7.apk");
        try {
            main(null);
            TestServer.waitFor(() -> confirms() == 1);
            Dialog dialog = confirm();
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            dialog.findViewById(R.id.ok).performClick();
            DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
            // The app saved the download id in the "downloadcomplete" preferences. If it is absent
            // this reads 0, and getRequest finds no request.
            long id = app().getSharedPreferences("downloadcomplete", 0).getLong("refernece", 0);
            DownloadManager.Request rq = shadowOf(dm).getRequest(id);
            // The relative update_url is joined to the host given in the box.host system property.
            assertEquals(System.getProperty("box.host") + "/files/box-0.7.apk", shadowOf(rq).getUri().toString());
            // 3 << 20 = 3145728 bytes, with all of it downloaded and the status set to successful.
            shadowOf(rq).setTotalSize(3 << 20);   // the download ends: progress dialog, then "安装"
            shadowOf(rq).setBytesSoFar(3 << 20);
            shadowOf(rq).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The change notice on UpdateNewVersion.CONTENT_URI makes the app query the download,
            // which goes through the Downloads shadow.
            app().getContentResolver().notifyChange(UpdateNewVersion.CONTENT_URI, null);
            TestServer.waitFor(() -> progressDialog() != null);
            ProgressDialog progress = progressDialog();
            // 3145728 bytes show as 3, so the dialog counts in megabytes (3145728 / 1048576).
            assertEquals(3, progress.getProgress());
            progress.getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
            TestServer.waitFor(() -> true);
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent carries the APK MIME type, and its data URI ends with the same
            // download id.
            assertTrue(install.getData().toString().endsWith("/" + id));
        } finally {
            system.put("force_update", "0");
            system.put("game_version_code", "1");
            system.put("update_url", "");
        }
    }

    @Test
    public void noUpdateDialogUnlessForcedAndNewer() throws Exception {
        // Two cases, each run once: forced with version 6, and newer (7) but not forced. Neither
        // may show a confirm dialog.
        for (String[] c : new String[][]{{"1", "6"}, {"0", "7"}}) {
            system.put("force_update", c[0]);
            system.put("game_version_code", c[1]);
            try {
                main(null);
                NativeSharePrefHelper online = NativeSharePrefHelper.getInstance(app());
                // Waiting for the saved game_version_code proves the parameters arrived. settle()
                // then gives any dialog time to appear before the count of zero.
                TestServer.waitFor(() -> online.getNativeParams("game_version_code").equals(c[1]));
                TestServer.settle();
                assertEquals(0, confirms());
            } finally {
                system.put("force_update", "0");
                system.put("game_version_code", "1");
            }
        }
    }

    /** Logs user in through a form POST (user/login) and returns its token. */
    static String token(String user) throws Exception {
        return Steps.form("user/login", "username=" + user + "&password=abc123").getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void theUnreadDotShowsAMessageNewerThanMaxMsgId() throws Exception {
        // A second account comments on post 2, so that post's author, logged in next, has a new
        // message.
        Steps.form("post/comment", "pid=2&content=hi&token=" + token("13800000002"));   // a reply to 13800000001's post
        HttpConstantUtil.HTTP_TOKEN = token("13800000001");
        // mid is taken from the first entry of page_data in the author's message list.
        long mid = Steps.form("user/my-messages", "token=" + HttpConstantUtil.HTTP_TOKEN).getAsJsonObject("data")
                .getAsJsonArray("page_data").get(0).getAsJsonObject().get("mid").getAsLong();
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(app());
        // Example: with mid 42, storing 41 leaves a newer message and the dot shows. Storing 42 on
        // the next screen means all is read and the dot stays GONE.
        sp.setLong("MAX_MSGID", mid - 1);
        View dot = main(null).findViewById(R.id.buttom_tab_tv_xx_xhd);
        TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        sp.setLong("MAX_MSGID", mid);   // read up to it: no dot
        View none = main(null).findViewById(R.id.buttom_tab_tv_xx_xhd);
        TestServer.settle();
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void mobileDataOffersNoPictureModeThreeTimesAndNoNetworkToasts() throws Exception {
        MainFragmentActivity main = main(null);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one, which the connectivity broadcast below
        // reports.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(app());
        // Three broadcasts, each answered on the newest confirm dialog: cancel on the first two,
        // ok on the third.
        for (int i = 0; i < 3; i++) {
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestServer.waitFor(() -> true);
            confirm().findViewById(i < 2 ? R.id.cancel : R.id.ok).performClick();
        }
        assertTrue(sp.isOpenNoPicture());   // "启用" on the third
        sp.setOpenNoPicture(false);
        // With no-picture mode turned off again, a fourth broadcast must not add a dialog. The
        // count stays at the three already shown.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.waitFor(() -> true);
        assertEquals(3, confirms());   // not a fourth time
        // With no active network, the same broadcast gives a toast instead of a dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.waitFor(() -> true);
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A full press, down then up.
     */
    static void back(MainFragmentActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainFragmentActivity main = main(null);
        back(main);
        assertEquals("再按一次退出哦！", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press only shows the toast again.
        Thread.sleep(2100);
        back(main);   // too late: asks again
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so the screen finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushStartsWithMyGTPushServiceAndTheClientIdReachesTheReceiver() throws Exception {
        main(null);
        // getNextStartedService returns the earliest queued service start, which must be
        // MyGTPushService.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MyGTPushService.class.getName(), service.getComponent().getClassName());
        TestServer.waitFor(() -> true);
        // After one frame, the client id PushManager reports must equal the one stored in
        // BaseSharedPreferenceHelper.
        assertEquals(PushManager.getInstance().getClientid(app()), new BaseSharedPreferenceHelper(app()).getGeTuiClientId());
    }
}
