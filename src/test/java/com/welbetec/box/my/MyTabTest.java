/*
 * Checks the "my" tab's user card and its entries in both login states. The logged-in test posts
 * once for a new user, waits for the card's post count to read 1, then checks the name, the level
 * and the intent each entry starts through My.tap. The logged-out test clears the token before
 * opening the tab. The sleeps of over a second between taps keep each tap from being swallowed by
 * the click debounce.
 */
package com.welbetec.box.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.MyCollectionActivity;
import com.welbetec.box.ui.activity.MyInfoActivity;
import com.welbetec.box.ui.activity.MyTieActivity;
import com.welbetec.box.ui.activity.SettingActivity;
import com.welbetec.box.ui.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The "my" tab: the user card and its entries, logged in and logged out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theCardShowsTheUserAndTheEntriesOpenTheirScreens() throws Exception {
        UserInfoRsEntity u = My.login();
        My.post("mine");
        MyFragment f = My.myTab();
        View v = f.getView();
        // The post count is filled in after the tab opens, so the test waits for it before reading
        // the other fields.
        TestServer.waitFor(() -> "1".equals(((TextView) v.findViewById(R.id.tx_tz_num)).getText().toString()));
        assertEquals(u.nickname, ((TextView) v.findViewById(R.id.tx_name)).getText().toString());
        // The level shows as Lv. followed by the user_level returned at registration.
        assertEquals("Lv." + u.user_level, ((TextView) v.findViewById(R.id.tx_dengji)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_info).getVisibility());
        Intent in = My.tap(f.getActivity(), R.id.layout_tiezi);
        assertEquals(MyTieActivity.class.getName(), in.getComponent().getClassName());
        // The posts entry passes the user's id as USERID.
        assertEquals(u.user_id, in.getStringExtra("USERID"));
        Thread.sleep(1100);
        in = My.tap(f.getActivity(), R.id.layout_pinglun);
        assertEquals(MyCollectionActivity.class.getName(), in.getComponent().getClassName());
        // Comments share MyCollectionActivity with collections and are told apart by the type
        // extra pinglun.
        assertEquals("pinglun", in.getStringExtra("type"));
        Thread.sleep(1100);
        in = My.tap(f.getActivity(), R.id.layout_personal);
        assertEquals(MyInfoActivity.class.getName(), in.getComponent().getClassName());
    }

    @Test
    public void loggedOutTheEntriesLeadToLoginButSettingsOpens() throws Exception {
        // An empty token puts the tab in its logged-out state with the no-login layout.
        HttpConstantUtil.HTTP_TOKEN = "";
        MyFragment f = My.myTab();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layout_no_login).getVisibility());
        // The collections entry needs a login and leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), My.tap(f.getActivity(), R.id.layout_shoucan).getComponent().getClassName());
        Thread.sleep(1100);
        // Settings opens even without a login.
        assertEquals(SettingActivity.class.getName(), My.tap(f.getActivity(), R.id.layout_set).getComponent().getClassName());
    }
}
