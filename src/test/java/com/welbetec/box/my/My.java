package com.welbetec.box.my;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbetec.box.Steps;
import com.welbetec.box.TestServer;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.ui.fragment.MyFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps: a fresh user on the stand-in, logged in as LoginActivity does, the "my" tab, setup calls to the server. */
final class My {
    private static int seq = (int) (System.nanoTime() % 1000000);

    /** Registers a new user on the stand-in; its token becomes the current one. */
    static UserInfoRsEntity register() throws Exception {
        HttpConstantUtil.HTTP_TOKEN = "";
        String phone = "139" + String.format("%08d", ++seq);
        String verify = call("user/verify-code", "username", phone).getAsJsonObject("data").get("verify").getAsString();
        HttpConstantUtil.HTTP_TOKEN = call("user/register", "username", phone, "password", "abc123", "verify", verify)
                .getAsJsonObject("data").get("token").getAsString();
        return new Gson().fromJson(call("user/my-info").get("data"), UserInfoRsEntity.class);
    }

    /** Registers a new user, then does what LoginActivity does after 4003/4009: token, login flag, user row. */
    static UserInfoRsEntity login() throws Exception {
        clicksOn();
        UserInfoRsEntity u = register();
        u.token = HttpConstantUtil.HTTP_TOKEN;
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(true);
        BaseApplication.getODinBoxDB().saveTheLoginedUser(u);
        return u;
    }

    /** A form POST (Steps.form) of the current token and the key/value pairs kv; asserts it succeeded. */
    static JsonObject call(String route, String... kv) throws Exception {
        StringBuilder b = new StringBuilder("token=" + HttpConstantUtil.HTTP_TOKEN);
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(kv[i + 1]);
        JsonObject j = Steps.form(route, b.toString());
        assertEquals(route + ": " + j, "E00000000", j.get("code").getAsString());
        return j;
    }

    /** Creates a post by the logged-in user and returns its id. */
    static String post(String title) throws Exception {
        return call("post/create", "title", title, "content", title + " text").getAsJsonObject("data").get("post_id").getAsString();
    }

    /** ButterKnife takes one click a frame (a static flag): a click left pending by an earlier test must not swallow ours. */
    static void clicksOn() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** The main screen on the "my" tab. */
    static MyFragment myTab() throws Exception {
        clicksOn();
        return (MyFragment) Steps.mainTab(3);
    }

    /** Taps v and returns the activity it starts. */
    static Intent tap(android.app.Activity host, int id) throws Exception {
        host.findViewById(id).performClick();
        TestServer.waitFor(() -> true);
        return shadowOf(host).getNextStartedActivity();
    }
}
