package com.welbetec.box.account;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.ui.activity.FindPassWordActivity;
import com.welbetec.box.ui.activity.FullScreenWebViewActivity;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.activity.SettingActivity;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static com.welbetec.box.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs (login, register, find password, agreement, logout) from the main screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        HttpConstantUtil.HTTP_TOKEN = "";
        // SDK 29+ keeps the device id from ordinary apps (login's push upload asks for it)
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
    }

    /** The main screen with its "my" tab shown. */
    static MainFragmentActivity myTab() throws Exception {
        // mainTab returns the tab's fragment, and its host activity is the main screen itself.
        MainFragmentActivity main = (MainFragmentActivity) Steps.mainTab(3).getActivity();
        // The settings entry is found only once the "my" tab's views are in the hierarchy, so this
        // waits for that.
        TestServer.waitFor(() -> main.findViewById(R.id.layout_set) != null);
        return main;
    }

    /** Taps entry on the "my" tab and opens the activity it starts. */
    static <T extends Activity> T open(int entry, Class<T> cls) throws Exception {
        MainFragmentActivity main = myTab();
        main.findViewById(entry).performClick();
        // This is the intent the tap started; it is null if the tap started nothing, and the next
        // line then throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The activity is built from the same intent, so its extras reach the screen as they would
        // on a device.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // A condition that is already true makes waitFor idle the main looper exactly once and
        // return at once, so queued work runs before the sleep.
        TestServer.waitFor(() -> true);
        Thread.sleep(500); // these screens drop clicks within 500 ms
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static UserInfoRsEntity loggedInUser() {
        // The row read with "0" is the logged-in user; the logout test reads "1" to find the same
        // user after logout.
        return BaseApplication.getODinBoxDB().getTheLoginedUser("0");
    }

    /**
     * This does not wait for the reply, so callers wait for isFinishing themselves.
     */
    static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = open(R.id.layout_personal, LoginActivity.class);
        type(login, R.id.my_login_phone_edit, phone);
        type(login, R.id.my_login_password_edit, password);
        click(login, R.id.my_login_btn);
        return login;
    }

    @Test
    public void loginKeepsTokenUserChatAndPushIdAcrossARestart() throws Exception {
        // A successful login finishes LoginActivity, and every check below runs after that.
        LoginActivity login = login("13800000001", "abc123");
        TestServer.waitFor(login::isFinishing);
        String token = HttpConstantUtil.HTTP_TOKEN;
        UserInfoRsEntity user = loggedInUser();
        assertEquals("13800000001", user.username);
        assertEquals(token, user.token);
        assertTrue(new BaseSharedPreferenceHelper(login).getIsLogined());
        // The chat login uses the prefix "xjbox_" before the server's user id.
        assertEquals("xjbox_" + user.user_id, EMChatManager.getInstance().getCurrentUser());
        String cid = PushManager.getInstance().getClientid(login);
        TestServer.waitFor(() -> cid.equals(TestServer.user("13800000001", "clientid")));

        ContentValues stale = new ContentValues();
        stale.put("nickname", ""); // the "my" tab redraws the name once the server takes the kept token
        BaseApplication.getODinBoxDB().updateUserInfoByUserID(user.user_id, stale);
        // Clearing the token before onCreate means the assertion below holds only if startup reads
        // the token back from the stored user.
        HttpConstantUtil.HTTP_TOKEN = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(token, HttpConstantUtil.HTTP_TOKEN);
        TextView name = myTab().findViewById(R.id.tx_name);
        TestServer.waitFor(() -> user.nickname.equals(name.getText().toString()));
    }

    @Test
    public void registerWithCodeThenProfileLogsIn() throws Exception {
        String phone = "13900000901";
        LoginActivity login = open(R.id.layout_personal, LoginActivity.class);
        click(login, R.id.my_login_register_btn);
        type(login, R.id.my_register_phone, phone);
        click(login, R.id.my_register_getcode);
        // The label reads "60秒" once the code is sent; one second of idling must then show "59秒",
        // which proves the countdown ticks once per second.
        TestServer.waitFor(() -> text(login, R.id.my_register_getcode).equals("60秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(login, R.id.my_register_getcode));
        type(login, R.id.my_register_code, TestServer.verifyCode("register", phone));
        type(login, R.id.password, "abc123");
        click(login, R.id.my_register_next_btn);
        // When the second banner appears, the code and password were accepted and the profile step
        // is shown.
        TestServer.waitFor(() -> shown(login, R.id.ll_regist_next_banner));

        click(login, R.id.user_icon);
        // pickPicture taps "打开相册" on the action sheet and answers the picker with a 64x48 PNG; the
        // assertion checks that the picker was started as a GET_CONTENT request.
        Intent pick = Steps.pickPicture(login);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        type(login, R.id.nike_name, "新玩家");
        click(login, R.id.rb_sex_woman);
        click(login, R.id.my_register_btn);
        TestServer.waitFor(login::isFinishing);

        assertEquals("新玩家", TestServer.user(phone, "nickname"));
        assertEquals("0", TestServer.user(phone, "sex"));
        // An avatar path under "/files/" shows that the picked picture was uploaded rather than
        // only shown.
        assertTrue(TestServer.user(phone, "avatar").startsWith("/files/"));
        assertEquals(phone, loggedInUser().username);
        assertEquals("新玩家", loggedInUser().nickname);
        assertTrue(new BaseSharedPreferenceHelper(login).getIsLogined());
    }

    @Test
    public void findPasswordResetsAndLogsIn() throws Exception {
        String phone = "13800000002";
        LoginActivity login = open(R.id.layout_personal, LoginActivity.class);
        click(login, R.id.my_login_lose_password);
        // The screen was started for a result, and forResult is kept so that its result can be
        // handed back to LoginActivity below.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class, forResult.intent).setup().get();
        type(find, R.id.my_phone, phone);
        click(find, R.id.my_getcode);
        TestServer.waitFor(() -> text(find, R.id.my_getcode).equals("60秒"));
        type(find, R.id.my_code, TestServer.verifyCode("reset", phone));
        click(find, R.id.my_next_btn);
        // No wait is needed here, because click has already idled the looper and slept 500 ms.
        assertTrue(shown(find, R.id.find_password_banner_next));
        type(find, R.id.my_new_pass, "abc&123"); // kept whole, not split at the "&"
        type(find, R.id.my_renew_pass, "abc&123");
        click(find, R.id.my_submit_btn);
        TestServer.waitFor(find::isFinishing);
        // After a reset, the screen finishes with result code 12307.
        assertEquals(12307, shadowOf(find).getResultCode());
        assertEquals("abc&123", TestServer.user(phone, "password"));

        // LoginActivity receives that code with no data and then logs in by itself, so the
        // database row and token checked below come from that login.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(find).getResultCode(), null);
        TestServer.waitFor(login::isFinishing);
        assertEquals(phone, loggedInUser().username);
        assertEquals(HttpConstantUtil.HTTP_TOKEN, loggedInUser().token);
    }

    @Test
    public void userAgreementOpensInTheWebPage() throws Exception {
        LoginActivity login = open(R.id.layout_personal, LoginActivity.class);
        click(login, R.id.my_login_register_btn);
        click(login, R.id.user_agreement);
        Intent next = shadowOf(login).getNextStartedActivity();
        FullScreenWebViewActivity page = Robolectric.buildActivity(FullScreenWebViewActivity.class, next).setup().get();
        // The shadow WebView reports the URL that was last loaded; gameid=10000 is added to the
        // agreement route.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(HttpConstantUtil.getHostUrl("release", false) + "?r=statics/box-license&gameid=10000", url);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("用户协议"));
        }
    }

    @Test
    public void logoutFromSettingsClearsTokenAndFlags() throws Exception {
        // login returns LoginActivity, and its isFinishing is polled through a method reference.
        TestServer.waitFor(login("13800000001", "abc123")::isFinishing);
        String uid = loggedInUser().user_id;
        SettingActivity settings = open(R.id.layout_set, SettingActivity.class);
        click(settings, R.id.layout_logout);
        // Logout clears the token after its request is answered, so this polls until the token is
        // empty.
        TestServer.waitFor(() -> HttpConstantUtil.HTTP_TOKEN.isEmpty());
        assertFalse(new BaseSharedPreferenceHelper(settings).getIsLogined());
        // After logout, the "0" read has no user id, while the "1" read holds the same user with
        // an empty token.
        assertNull(loggedInUser().user_id);
        UserInfoRsEntity out = BaseApplication.getODinBoxDB().getTheLoginedUser("1");
        assertEquals(uid, out.user_id);
        assertEquals("", out.token);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds one to the first digit modulo 10, so the result always differs from code: "4821"
     * becomes "5821" and "9021" becomes "0021". The code must be non-empty.
     */
    static String wrong(String code) {
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }

    @Test
    public void loginAndRegisterRefuseEmptyPhoneShortPasswordAndWrongCode() throws Exception {
        LoginActivity login = open(R.id.layout_personal, LoginActivity.class);
        // The login button stays disabled while both fields are empty.
        assertFalse(login.findViewById(R.id.my_login_btn).isEnabled());
        type(login, R.id.my_login_phone_edit, "13800000001");
        type(login, R.id.my_login_password_edit, "abc");
        // A three-character password is refused with the length toast.
        click(login, R.id.my_login_btn);
        assertEquals(login.getString(R.string.please_input_pswd_length), ShadowToast.getTextOfLatestToast());

        click(login, R.id.my_login_register_btn);
        // Asking for a code with an empty phone field shows the please-input-phone toast.
        click(login, R.id.my_register_getcode);
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        String phone = "13900000902";
        type(login, R.id.my_register_phone, phone);
        click(login, R.id.my_register_getcode);
        TestServer.waitFor(() -> TestServer.verifyCode("register", phone) != null);
        type(login, R.id.my_register_code, wrong(TestServer.verifyCode("register", phone)));
        type(login, R.id.password, "abc123");
        click(login, R.id.my_register_next_btn);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays on the first registration banner, and no token was set.
        assertTrue(shown(login, R.id.ll_regist_banner));
        assertEquals("", HttpConstantUtil.HTTP_TOKEN);
    }

    @Test
    public void findPasswordRefusesAWrongCode() throws Exception {
        // This builds the screen directly rather than starting it from LoginActivity.
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        type(find, R.id.my_phone, "13800000002");
        click(find, R.id.my_getcode);
        TestServer.waitFor(() -> TestServer.verifyCode("reset", "13800000002") != null);
        type(find, R.id.my_code, wrong(TestServer.verifyCode("reset", "13800000002")));
        // In this flow the wrong code is only refused after submit, so the new passwords are typed
        // first and the toast is awaited after submit.
        click(find, R.id.my_next_btn);
        type(find, R.id.my_new_pass, "abc123");
        type(find, R.id.my_renew_pass, "abc123");
        click(find, R.id.my_submit_btn);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        assertEquals("", HttpConstantUtil.HTTP_TOKEN);
    }
}
