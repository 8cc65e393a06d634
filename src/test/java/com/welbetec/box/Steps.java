package com.welbetec.box;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.BaseRequest;
import com.welbetec.box.http.entity.MyLoginRq;
import com.welbetec.box.http.entity.MyLoginRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.entity.SubmitCommentRq;
import com.welbetec.box.http.entity.SubmitPostRq;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.UploadUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of several screens share: setup calls to the stand-in, then the main screen's tabs and common gestures. */
public final class Steps {

    private static final int[] TABS = {R.id.buttom_tab_tv_zx, R.id.buttom_tab_tv_jl, R.id.buttom_tab_tv_xx, R.id.buttom_tab_tv_wd};

    /** Sends rq through HttpMessage as the screens do and returns the Message their handlers get (its "result" is the Rs). */
    public static Message send(int id, BaseRequest rq) throws Exception {
        final Message[] out = new Message[1];
        HttpMessage.getinstance().result(RuntimeEnvironment.getApplication(), id, rq, "POST", new HttpRequesterIntf() {
            public void onReponse(Object key, InputStream data) throws IOException {
                out[0] = HttpMessage.getinstance().getMessage(id, new String(HttpReadDataUtil.readDataFromIS(data)));
            }
            public void onFileDownloaded(Object key, InputStream data) {
            }
            public void onError(Object key, String error) {
            }
        });
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Logs phone in (4003, 4009) and keeps the user as LoginActivity does: token, login flag, user row. */
    public static UserInfoRsEntity login(String phone, String password) throws Exception {
        HttpConstantUtil.HTTP_TOKEN = "";
        MyLoginRq rq = new MyLoginRq();
        rq.username = phone;
        rq.password = password;
        rq.str_interface = "user/login";
        MyLoginRs rs = send(4003, rq).getData().getParcelable("result");
        HttpConstantUtil.HTTP_TOKEN = rs.data.token;
        MyUserInfoRq info = new MyUserInfoRq();
        info.str_interface = "user/my-info";
        MyUserInfoRs me = send(4009, info).getData().getParcelable("result");
        me.data.token = HttpConstantUtil.HTTP_TOKEN;
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(true);
        BaseApplication.getODinBoxDB().saveTheLoginedUser(me.data);
        return me.data;
    }

    /** A plain form POST of body ("k=v&k=v", sent as is) to route on the stand-in (test setup, not the app's path). */
    public static JsonObject form(String route, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConstantUtil.getHostUrl("release", false) + "?r=" + route).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Sends rq's fields as a multipart form (no files) the way the app's uploads do and returns the reply. */
    public static JsonObject upload(String route, BaseRequest rq) throws Exception {
        final String[] reply = new String[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = (String) msg.obj;
            }
        };
        UploadUtil.uploadHeader(HttpConstantUtil.getHostUrl("release", false) + "?r=" + route,
                UploadUtil.getparam(rq.getMap()), h, null, "attachment[]", null, RuntimeEnvironment.getApplication(), null);
        TestServer.waitFor(() -> reply[0] != null);
        return JsonParser.parseString(reply[0]).getAsJsonObject();
    }

    /** Posts a text post (post/create) as the logged-in user in section ("" = the default one); returns its id. */
    public static String post(String title, String section) throws Exception {
        SubmitPostRq rq = new SubmitPostRq();
        rq.title = title;
        rq.content = title + " 的正文";
        rq.section_id = section;
        return upload("post/create", rq).getAsJsonObject("data").get("post_id").getAsString();
    }

    /** Comments on post pid (cid "0" = a new comment, else a reply to cid) as the logged-in user; returns its id. */
    public static String comment(String pid, String cid, String content) throws Exception {
        SubmitCommentRq rq = new SubmitCommentRq();
        rq.pid = pid;
        rq.cid = cid;
        rq.ppid = cid;
        rq.content = content;
        return upload("post/comment", rq).getAsJsonObject("data").get("comment_id").getAsString();
    }

    /** The main screen as the splash opens it, after a tap on bottom tab i (0 news, 1 exchange, 2 messages, 3 my): that tab's page. */
    public static Fragment mainTab(int i) throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(TABS[i]).performClick();
        TestServer.waitFor(() -> true);
        ViewPager pager = main.findViewById(R.id.vp_main_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The text the TextView id under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text the TextView id of a shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the first view under root that shows text (e.g. a button of an ActionSheet); false if there is none. */
    public static boolean click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).performClick();
    }

    /**
     * Picks a real PNG file through the picker: the shown ActionSheet's "打开相册", then the system picker's result
     * for a; returns the intent that started the picker.
     */
    public static Intent pickPicture(Activity a) throws Exception {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开相册"));
        File f = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent[] picker = new Intent[1];
        TestServer.waitFor(() -> (picker[0] = shadowOf(a).getNextStartedActivity()) != null);
        shadowOf(a).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestServer.waitFor(() -> true);
        return picker[0];
    }

    /** A finger pulling the list in the refresh view v down past its header. */
    public static void pull(View v) {
        drag(v, 10, 400, 420);
    }

    /** A finger pulling the list in the refresh view v up past its footer (the list at its end). */
    public static void pullUp(View v) {
        drag(v, 420, 30, 10);
    }

    private static void drag(View v, int... ys) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, ys[2], 0));
    }
}
