/*
 * Drives the profile screen under Robolectric against the test server: it logs in, opens the
 * profile from the "my" tab's personal row, then changes nickname, sex and avatar in that order.
 * Each change is checked on screen and also in the server's user/my-info reply or the stored user
 * record. The single test depends on this order, since the nickname set first is what the "my"
 * tab's card must show at the end, once onResume has run.
 */
package com.welbetec.box.my;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.ui.activity.MyInfoActivity;
import com.welbetec.box.ui.activity.MyInfoNewNameActivity;
import com.welbetec.box.ui.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Profile (MyInfoActivity from the "my" tab): nickname, sex and avatar; the card shows the change. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void nicknameSexAndAvatarChangeAndTheCardShowsThem() throws Exception {
        My.login();
        MyFragment f = My.myTab();
        Intent in = My.tap(f.getActivity(), R.id.layout_personal);
        ActivityController<MyInfoActivity> c = Robolectric.buildActivity(MyInfoActivity.class, in).setup();
        MyInfoActivity info = c.get();

        MyInfoNewNameActivity name = Robolectric.buildActivity(MyInfoNewNameActivity.class,
                My.tap(info, R.id.layout_nickname)).setup().get();
        ((EditText) name.findViewById(R.id.editText)).setText("新昵称");
        name.findViewById(R.id.title_1_tv_save).performClick();
        TestServer.waitFor(name::isFinishing);
        // Pausing and resuming the profile screen runs its resume path, after which tx_name is
        // expected to hold the saved nickname.
        c.pause().resume();
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.tx_name)).getText().toString());

        info.findViewById(R.id.layout_sex).performClick();
        // The sex choices in the dialog are found by their tag, which equals the localized label
        // string, so the lookup follows the app's string resources.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewWithTag(info.getString(R.string.woman)).performClick();
        TestServer.waitFor(() -> info.getString(R.string.woman).equals(((TextView) info.findViewById(R.id.tx_sex)).getText().toString()));
        assertEquals("0", My.call("user/my-info").getAsJsonObject("data").get("sex").getAsString());

        String before = My.call("user/my-info").getAsJsonObject("data").get("avatar").getAsString();
        My.tap(info, R.id.layout_photo);
        Steps.pickPicture(info);
        // Waits on the user record held by BaseApplication's database rather than on the screen;
        // the server's avatar is then compared with the value read before the pick.
        TestServer.waitFor(() -> !before.equals(BaseApplication.getODinBoxDB().getTheLoginedUser("0").avatar));
        assertNotEquals(before, My.call("user/my-info").getAsJsonObject("data").get("avatar").getAsString());

        f.onResume();
        TestServer.waitFor(() -> "新昵称".equals(((TextView) f.getView().findViewById(R.id.tx_name)).getText().toString()));
    }
}
