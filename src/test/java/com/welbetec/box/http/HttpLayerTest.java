/*
 * Calls the app's HTTP helpers directly, without screens, against the test server. Steps.send
 * posts a request object under a message code and returns the reply Message, whose "result" holds
 * the parsed Rs object. The token lives in the static HttpConstantUtil.HTTP_TOKEN, which login
 * clears and then sets, so tests that need a session call login first. Other tests cover a bad
 * token, a multipart upload through UploadUtil, and getting the stored user and token back when
 * the application's onCreate runs again.
 */
package com.welbetec.box.http;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbetec.box.TestServer;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.MyLoginRq;
import com.welbetec.box.http.entity.MyLoginRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.entity.SubmitPersonalSettingRq;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.UploadUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;

import static com.welbetec.box.Steps.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The HTTP layer as the screens use it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static String login() throws Exception {
        // The token is cleared so the login request goes without a session.
        HttpConstantUtil.HTTP_TOKEN = "";
        MyLoginRq rq = new MyLoginRq();
        rq.username = "13800000001";
        rq.password = "abc123";
        rq.str_interface = "user/login";
        Message m = send(4003, rq);
        MyLoginRs rs = m.getData().getParcelable("result");
        // The reply's what must echo the request code 4003, and the body must carry the success
        // code.
        assertEquals(4003, m.what);
        assertEquals("E00000000", rs.code);
        // Stores the returned token for later calls in the same test and also returns it.
        return HttpConstantUtil.HTTP_TOKEN = rs.data.token;
    }

    @Test
    public void loginThenMyInfoComeBackAsTheirRs() throws Exception {
        login();
        MyUserInfoRq rq = new MyUserInfoRq();
        rq.str_interface = "user/my-info";
        MyUserInfoRs rs = send(4009, rq).getData().getParcelable("result");
        assertEquals("E00000000", rs.code);
        assertEquals("13800000001", rs.data.username);
    }

    @Test
    public void aBadTokenGivesE00000003() throws Exception {
        // A token the server never issued must get E00000003 on my-info.
        HttpConstantUtil.HTTP_TOKEN = "no-such-token";
        MyUserInfoRq rq = new MyUserInfoRq();
        rq.str_interface = "user/my-info";
        MyUserInfoRs rs = send(4009, rq).getData().getParcelable("result");
        assertEquals("E00000003", rs.code);
    }

    @Test
    public void aMultipartUploadArrivesWithItsFieldsAndFile() throws Exception {
        login();
        SubmitPersonalSettingRq rq = new SubmitPersonalSettingRq();
        rq.nickname = "新名字";
        rq.sex = "0";
        ArrayList<Bitmap> pics = new ArrayList<Bitmap>();
        pics.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        final String[] reply = new String[1];
        // The upload reports on this handler. Only message 99999999 is kept, and its obj is the
        // server's raw JSON reply as a String.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 99999999) reply[0] = (String) msg.obj;
            }
        };
        // Posts to the release host's user/modify route with the request's fields as form parts
        // and the 8×8 bitmap under the avatar[] part name.
        UploadUtil.uploadHeader(HttpConstantUtil.getHostUrl("release", false) + "?r=user/modify",
                UploadUtil.getparam(rq.getMap()), h, pics, "avatar[]", null, RuntimeEnvironment.getApplication(), null);
        TestServer.waitFor(() -> reply[0] != null);
        JsonObject json = JsonParser.parseString(reply[0]).getAsJsonObject();
        assertEquals("E00000000", json.get("code").getAsString());
        String avatar = json.getAsJsonObject("data").get("avatar").getAsString();
        // Reading one byte from the returned avatar URL shows that the file was stored and is
        // served.
        assertTrue(new URL(avatar).openStream().read() >= 0);

        MyUserInfoRq info = new MyUserInfoRq();
        info.str_interface = "user/my-info";
        MyUserInfoRs rs = send(4009, info).getData().getParcelable("result");
        // my-info must reflect the upload: the new nickname and sex, and the same avatar URL.
        assertEquals("新名字", rs.data.nickname);
        assertEquals("0", rs.data.sex);
        assertEquals(avatar, rs.data.avatar);
    }

    @Test
    public void theLoggedInUserAndTokenComeBackAfterARestart() {
        UserInfoRsEntity user = new UserInfoRsEntity();
        user.user_id = "7";
        user.username = "13800000009";
        user.token = "tok-7";
        // Saved as though user 7 had logged in earlier. With the login flag set, running onCreate
        // again is expected to load tok-7 back into HTTP_TOKEN.
        BaseApplication.getODinBoxDB().saveTheLoginedUser(user);
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(true);

        HttpConstantUtil.HTTP_TOKEN = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("tok-7", HttpConstantUtil.HTTP_TOKEN);
        // The stored user is looked up with "0", and the test expects user 7 back.
        UserInfoRsEntity back = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
        assertNotNull(back);
        assertEquals("7", back.user_id);
    }
}
