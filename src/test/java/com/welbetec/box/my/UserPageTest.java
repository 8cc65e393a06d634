/*
 * Tests another user's page, opened by tapping a writer's name in the exchange tab's post list.
 * Server data is made first: user x writes 21 posts and 21 comments, then user y logs in and
 * writes two posts, so x's lists need a second page and y's page shows y's own rows. The test then
 * pages, refreshes and likes on x's posts, pages x's comments, and deletes one of y's posts. The
 * open helper scans the list for the name and builds the page from the intent that the tap starts.
 */
package com.welbetec.box.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.activity.UserInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page (UserInfoActivity, from a writer's name in the post list): posts, comments, paging, like, delete own. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void postsCommentsPagingLikeAndDeleteOwn() throws Exception {
        UserInfoRsEntity x = My.register();
        String first = My.post("x0");
        // x0 plus x1..x20 make 21 posts, and c1..c20 here with c21 below make 21 comments, so each
        // list fills a 20-row first page and needs one load-more for the last row.
        for (int i = 1; i <= 20; i++) {
            My.post("x" + i);
            My.call("post/comment", "pid", first, "cid", "0", "content", "c" + i);
        }
        My.call("post/comment", "pid", first, "cid", "0", "content", "c21");
        UserInfoRsEntity y = My.login();
        My.post("y1");
        My.post("y2");
        Fragment exchange = Steps.mainTab(1);
        MainFragmentActivity main = (MainFragmentActivity) exchange.getActivity();
        RecyclerView list = exchange.getView().findViewById(R.id.rv_list);

        UserInfoActivity page = open(main, list, x.nickname);
        RecyclerView rv = page.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        page.onLoadmore();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21);
        rv.scrollToPosition(20);
        TestServer.waitFor(() -> !rv.canScrollVertically(1));
        // After the pull-up at the end, settle lets that load-more, which has nothing left to
        // load, finish before the list is scrolled back and refreshed.
        Steps.pullUp(page.findViewById(R.id.refresh_view)); // at the end: the footer goes, a pull-down still refreshes
        TestServer.settle();
        rv.scrollToPosition(0);
        TestServer.waitFor(() -> !rv.canScrollVertically(-1));
        Steps.pull(page.findViewById(R.id.refresh_view));
        // A pull-down refresh drops the second page, so the count goes back from 21 to 20.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20 && rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is one of x's posts seen by y, so its delete control is hidden; liking it moves
        // its count to 1, as the post is new and unliked.
        assertEquals(View.GONE, row.findViewById(R.id.del_layout).getVisibility());
        row.findViewById(R.id.ding_layout).performClick();
        TestServer.waitFor(() -> "1".equals(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dingCount)).getText().toString()));

        page.findViewById(R.id.layout_pinglun).performClick();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        page.onLoadmore();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21);
        rv.scrollToPosition(0);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_del).getVisibility());

        page = open(main, list, y.nickname);
        RecyclerView mine = page.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> mine.getAdapter().getItemCount() == 2 && mine.findViewHolderForAdapterPosition(0) != null);
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del_layout).performClick();
        // An always-true wait lets one pass run so the confirm dialog exists before it is read.
        TestServer.waitFor(() -> true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // y's newer post y2 is row 0; once it is deleted, the server lists y1 first.
        TestServer.waitFor(() -> "y1".equals(My.call("post/user-post").getAsJsonObject("data").getAsJsonArray("page_data")
                .get(0).getAsJsonObject().get("post_title").getAsString()));
        TestServer.settle(); // the delete's reply is handled too
        assertEquals(1, mine.getAdapter().getItemCount());
    }

    /** Taps the writer's name on their first row in the post list and opens the page it asks for. */
    static UserInfoActivity open(MainFragmentActivity main, RecyclerView list, String name) throws Exception {
        // Scans from the top and stops at the first row whose writer name matches, so the name
        // must appear somewhere in the list.
        for (int i = 0; ; i++) {
            list.scrollToPosition(i);
            final int p = i;
            TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
            TextView writer = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.writerName);
            if (name.equals(writer.getText().toString())) {
                Thread.sleep(600);
                writer.performClick();
                Intent[] in = new Intent[1];
                // The one-element array carries the started intent out of the lambda, which can
                // only read effectively final locals.
                TestServer.waitFor(() -> (in[0] = shadowOf(main).getNextStartedActivity()) != null);
                assertEquals(UserInfoActivity.class.getName(), in[0].getComponent().getClassName());
                return Robolectric.buildActivity(UserInfoActivity.class, in[0]).setup().get();
            }
        }
    }
}
