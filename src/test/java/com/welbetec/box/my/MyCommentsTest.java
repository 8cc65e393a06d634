/*
 * Covers the comments screen, MyCollectionActivity opened from the "my" tab's comments entry, with
 * two fragments switched from ll_title_menu. The test logs in a new user, leaves two comments on
 * its own post and two on article 1, deletes the first row on each tab through its confirmation
 * dialog, then checks the server counts and that the pager followed the tab clicks. It ends by
 * clearing all post comments, refreshing the fragment at index 0 and destroying the screen, so the
 * late empty reply has no fragment to fill.
 */
package com.welbetec.box.my;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welbetec.box.R;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.MyCollectionActivity;
import com.welbetec.box.ui.fragment.MyFragment;
import com.welbetec.box.ui.fragment.pinglun.PinglunExchangeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** My comments (MyCollectionActivity type "pinglun" from the "my" tab): post and article comments, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void postAndArticleCommentsListAndDelete() throws Exception {
        My.login();
        String pid = My.post("p");
        for (String c : new String[]{"a", "b"}) {
            // Each tab gets two comments, so each list starts at two rows and a footer.
            My.call("post/comment", "pid", pid, "cid", "0", "content", c);
            My.call("article/comment", "aid", "1", "cid", "0", "content", c);
        }
        MyFragment f = My.myTab();
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class, My.tap(f.getActivity(), R.id.layout_pinglun)).setup();
        MyCollectionActivity a = screen.get();
        ViewPager pager = a.findViewById(R.id.vp_jl_content);
        for (int tab = 0; tab < 2; tab++) {
            ((ViewGroup) a.findViewById(R.id.ll_title_menu)).getChildAt(tab).performClick();
            TestServer.waitFor(() -> true);
            RecyclerView rv = a.fragmentsList.get(tab).getView().findViewById(R.id.rv_list);
            TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null); // 2 and the footer
            // Deleting uses the row's tx_del button followed by the dialog's positive button.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_del).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        }
        // The last tab click must have moved the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // These routes return a plain array under data, unlike the paged collection routes with
        // page_data.
        assertEquals(1, My.call("post/user-comment").getAsJsonArray("data").size());
        assertEquals(1, My.call("article/user-comment").getAsJsonArray("data").size());

        // Clearing the post comments on the server makes the next refresh return an empty first
        // page.
        My.call("post/delete-all-comment");
        ((PinglunExchangeFragment) a.fragmentsList.get(0)).onRefresh(); // an empty first page is out when the user leaves
        // The screen is destroyed while that refresh is pending.
        screen.pause().stop().destroy();
        TestServer.settle(); // its reply finds the fragment gone and is dropped
    }
}
