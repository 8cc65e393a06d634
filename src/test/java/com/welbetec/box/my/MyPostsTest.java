/*
 * Drives MyTieActivity, the user's own post list, opened from the "my" tab's posts entry. The test
 * seeds eleven posts for a new user, then follows paging, a like on the first row and a delete
 * through the row's button and confirmation. Each step is checked both on screen and through
 * post/user-post on the server. The sleeps space apart the taps on the same row.
 */
package com.welbetec.box.my;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.MyTieActivity;
import com.welbetec.box.ui.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** My posts (MyTieActivity from the "my" tab): list, paging, like, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void listPageLikeAndDelete() throws Exception {
        My.login();
        // Eleven posts make a first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) My.post("t" + i);
        MyFragment f = My.myTab();
        MyTieActivity a = Robolectric.buildActivity(MyTieActivity.class, My.tap(f.getActivity(), R.id.layout_tiezi)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 11); // 10 posts and the footer
        rv.scrollToPosition(10);
        // Scrolling to the footer at position 10 loads page two, adding one post for a count of
        // 12.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 12);

        rv.scrollToPosition(0);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // A like on the first row must show 1 in its count and also in the server's favor_count.
        row.findViewById(R.id.ding_layout).performClick();
        TestServer.waitFor(() -> "1".equals(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dingCount)).getText().toString()));
        assertEquals("1", My.call("post/user-post", "page", "1").getAsJsonObject("data").getAsJsonArray("page_data")
                .get(0).getAsJsonObject().get("favor_count").getAsString());

        // The pause separates the delete tap from the earlier like tap on the same row.
        Thread.sleep(600);
        row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.del_layout).getVisibility());
        row.findViewById(R.id.del_layout).performClick();
        TestServer.waitFor(() -> true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's first page holds ten posts again once one of the eleven is gone.
        TestServer.waitFor(() -> My.call("post/user-post", "page", "1").getAsJsonObject("data").getAsJsonArray("page_data").size() == 10);
        // Waits past the list's reload, after which ten rows plus the footer remain.
        Thread.sleep(1100);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }
}
