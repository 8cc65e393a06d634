/*
 * Checks edge rules of the "my" screens, each test with a freshly logged-in user. The nickname
 * screen is built from an intent carrying USERID and NICKNAME and fed three bad names; the "my"
 * tab is opened with a token the server does not accept; the posts screen is opened with no posts;
 * and a like is tapped after the stored login flag is turned off. Each case asserts what the
 * screen shows or starts and, where it matters, that the server state did not change.
 */
package com.welbetec.box.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.MyInfoNewNameActivity;
import com.welbetec.box.ui.activity.MyTieActivity;
import com.welbetec.box.ui.fragment.MyFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The checks the "my" screens rest on: nickname length, an expired login, an empty post list, a like once logged out. */
@RunWith(RobolectricTestRunner.class)
public class MyRulesTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aNicknameOutsideTwoToEightCharactersIsRefusedAndCleared() throws Exception {
        UserInfoRsEntity u = My.login();
        Intent in = new Intent().putExtra("USERID", u.user_id).putExtra("NICKNAME", u.nickname);
        MyInfoNewNameActivity a = Robolectric.buildActivity(MyInfoNewNameActivity.class, in).setup().get();
        EditText edit = a.findViewById(R.id.editText);
        // One Latin letter is too short and nine Chinese characters too long, while !? has two
        // characters and is still refused.
        for (String bad : new String[]{"a", "一二三四五六七八九", "!?"}) {
            edit.setText(bad);
            a.findViewById(R.id.title_1_tv_save).performClick();
            TestServer.waitFor(() -> true);
            assertEquals(a.getString(R.string.please_input_nickname2), ShadowToast.getTextOfLatestToast());
            // A refused name also clears the field.
            assertEquals("", edit.getText().toString());
        }
        // A refused name must leave the screen open.
        assertFalse(a.isFinishing());
        // The server still holds the registration nickname, so none of the bad names was saved.
        assertEquals(u.nickname, My.call("user/my-info").getAsJsonObject("data").get("nickname").getAsString());
    }

    @Test
    public void anExpiredLoginShowsTheLoggedOutCard() throws Exception {
        My.login();
        // Replacing the token after login leaves the login flag set, so only the server's reply
        // can mark the user logged out.
        HttpConstantUtil.HTTP_TOKEN = "expired";
        MyFragment f = My.myTab();
        TestServer.waitFor(() -> f.getView().findViewById(R.id.layout_no_login).getVisibility() == View.VISIBLE);
        assertFalse(new BaseSharedPreferenceHelper(f.getActivity()).getIsLogined());
    }

    @Test
    public void noPostsShowsTheEmptyMessage() throws Exception {
        My.login();
        MyTieActivity a = Robolectric.buildActivity(MyTieActivity.class, My.tap(My.myTab().getActivity(), R.id.layout_tiezi)).setup().get();
        // A user with no posts gets the empty layout with its own message instead of a list.
        TestServer.waitFor(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.not_have_upload_article), ((TextView) a.findViewById(R.id.tv_no_data_message)).getText().toString());
    }

    @Test
    public void aLikeAfterTheLoginEndedOpensTheLoginScreen() throws Exception {
        My.login();
        My.post("t1");
        MyTieActivity a = Robolectric.buildActivity(MyTieActivity.class, My.tap(My.myTab().getActivity(), R.id.layout_tiezi)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // Only the stored flag is cleared and the token stays; the login screen is checked right
        // after the tap with no wait.
        new BaseSharedPreferenceHelper(a).saveIsLogined(false);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ding_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
