/*
 * Signs a user in for the day from the hot list's panel and checks what follows. It checks the
 * button text, a level-up dialog, the per-user sign-in flag in shared preferences, and the user's
 * row in the local SQLite database. The seeded user starts at level 2 with 38 of 40 points, so the
 * sign-in gain takes them to level 3. Closing the dialog then shows the new level and the
 * experience left over.
 */
package com.welbetec.box.exchange;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.dialog.UpdateLevelTipDialog;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.Exchange.ExchangeChildFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Daily sign-in on the hot list's panel (9002 user/sign): experience, the level-up dialog, the flag kept per user. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void signingInGainsExperienceLevelsUpAndKeepsTheFlagForTheUser() throws Exception {
        String uid = Exchange.login("13800000003"); // level 2, 38 of 40 points
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        View panel = Exchange.child(Exchange.openTab(main), 0).getView();
        TextView sign = panel.findViewById(R.id.btn_sign), exp = panel.findViewById(R.id.tv_current_exp);
        // Waiting for the experience to read 38 makes sure the user info has loaded before the
        // button is read and tapped.
        TestServer.waitFor(() -> "38".equals(exp.getText().toString()));
        assertEquals("签到", sign.getText().toString());

        sign.performClick();
        TestServer.waitFor(() -> "已签到".equals(sign.getText().toString()));
        Dialog tip = null;
        // Keeps the last UpdateLevelTipDialog among all shown dialogs and ignores any other kind.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateLevelTipDialog) tip = d;
        // Only the first eight characters of the title are compared, so any text after the level
        // number is not checked.
        assertEquals("勇士已晋升到3级", ((TextView) tip.findViewById(R.id.title)).getText().toString().substring(0, 8));
        assertTrue(new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).getIsSignIn(uid));
        // Exactly one row shows that the experience gain updated the stored user rather than
        // adding another row.
        assertEquals(1, userRows(uid));

        tip.findViewById(R.id.ok).performClick();
        // After the dialog is closed, the panel shows the experience carried into level 3, no
        // longer the 38 from level 2.
        TestServer.waitFor(() -> "3".equals(exp.getText().toString()));
        assertEquals("已签到", sign.getText().toString());
        assertEquals("Lv.3", ((TextView) panel.findViewById(R.id.tv_lv_num)).getText().toString());
    }

    /** Rows the app keeps for the user (an experience gain must update the user, not add a row). */
    static int userRows(String uid) {
        // Opens the app's database file directly with flags 0 (read-write). It counts the rows for
        // the id, and closes both the cursor and the database however the query ends.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("basarabox.db").getPath(), null, 0);
        try (Cursor c = db.rawQuery("select * from my_userinfo where user_id = ?", new String[]{uid})) {
            return c.getCount();
        } finally {
            db.close();
        }
    }
}
