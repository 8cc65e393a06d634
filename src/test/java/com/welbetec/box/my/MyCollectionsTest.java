/*
 * Exercises the collections screen opened from the "my" tab, whose fragment list holds collected
 * articles at index 0 and collected posts at index 1. Each test logs in a new user through My,
 * seeds collections with form calls, taps the collections entry and builds MyCollectionActivity
 * from the intent that tap starts. Tabs are switched by clicking the children of ll_title_menu,
 * and each list is read from the matching fragment in fragmentsList. Both tests end by starting a
 * request and destroying the activity, then letting the server settle, so a reply reaching a
 * destroyed screen is covered.
 */
package com.welbetec.box.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.ui.activity.MyCollectionActivity;
import com.welbetec.box.ui.activity.UserInfoActivity;
import com.welbetec.box.ui.fragment.collection.CollectionExchangeFragment;
import com.welbetec.box.ui.fragment.collection.CollectionInfoFragment;
import com.welbetec.box.ui.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My collections (MyCollectionActivity type "collection" from the "my" tab): articles and posts, un-collect, paging, a writer's page. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void articlesAndPostsListAndUncollect() throws Exception {
        My.login();
        for (String id : new String[]{"1", "2"}) {
            // Two articles and two of the user's own posts are collected, so each tab starts with
            // two rows.
            My.call("article/collection", "aid", id, "type", "6");
            My.call("post/collection", "pid", My.post("p" + id));
        }
        MyFragment f = My.myTab();
        // The intent comes from a real tap on the collections entry, so its extras are exactly the
        // ones the tab sends.
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class, My.tap(f.getActivity(), R.id.layout_shoucan)).setup();
        MyCollectionActivity a = screen.get();
        for (int tab = 0; tab < 2; tab++) {
            ((ViewGroup) a.findViewById(R.id.ll_title_menu)).getChildAt(tab).performClick();
            TestServer.waitFor(() -> true);
            // The list is taken from the fragment for this tab, since both fragments use the id
            // rv_list.
            RecyclerView rv = a.fragmentsList.get(tab).getView().findViewById(R.id.rv_list);
            TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null); // 2 and the footer
            // Un-collecting is a long press, and the row's root id differs between article rows
            // and post rows.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(tab == 0 ? R.id.rootView : R.id.item_tie_root_view).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming removes the row: two rows plus the footer become one row plus the footer.
            TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        }
        // The server must agree that one article and one post remain collected.
        assertEquals(1, My.call("article/my-collection").getAsJsonObject("data").getAsJsonArray("page_data").size());
        assertEquals(1, My.call("post/my-collection").getAsJsonObject("data").getAsJsonArray("page_data").size());

        ((CollectionInfoFragment) a.fragmentsList.get(0)).onRefresh(); // the articles are out when the user leaves
        // The activity is torn down while that refresh is still pending.
        screen.pause().stop().destroy();
        TestServer.settle(); // their reply finds no views and is dropped
    }

    @Test
    public void postsPageOnAfterARefreshAndAWritersNameOpensTheirPage() throws Exception {
        // The user collects only their own posts here, so the writer link must open this user's
        // page.
        UserInfoRsEntity me = My.login();
        // Eleven collected posts make a first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) My.call("post/collection", "pid", My.post("c" + i));
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class, My.tap(My.myTab().getActivity(), R.id.layout_shoucan)).setup();
        MyCollectionActivity a = screen.get();
        ((ViewGroup) a.findViewById(R.id.ll_title_menu)).getChildAt(1).performClick();
        TestServer.waitFor(() -> true);
        View tab = a.fragmentsList.get(1).getView();
        RecyclerView rv = tab.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 11); // 10 and the footer
        // A pull-down refresh before paging checks that loading more still works after the list
        // was reloaded.
        Steps.pull(tab.findViewById(R.id.refresh_view));
        TestServer.settle();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 12); // the 11th and the footer
        rv.scrollToPosition(11);
        // Waiting until the list cannot scroll further down makes the pull-up happen at the true
        // end.
        TestServer.waitFor(() -> !rv.canScrollVertically(1));
        Steps.pullUp(tab.findViewById(R.id.refresh_view)); // at the end: the footer goes, a pull-down still refreshes
        TestServer.settle();
        // A twelfth post collected after the list is done may appear only after the next refresh.
        My.call("post/collection", "pid", My.post("c12"));
        rv.scrollToPosition(0);
        TestServer.waitFor(() -> !rv.canScrollVertically(-1));
        Steps.pull(tab.findViewById(R.id.refresh_view));
        // The refresh reloads page one: ten rows plus the footer, with c12 in the first row.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 11 && rv.findViewHolderForAdapterPosition(0) != null
                && "c12".equals(Steps.text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.post_title)));

        rv.scrollToPosition(0);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.writerName).performClick();
        Intent[] page = new Intent[1];
        // The start is polled for, and the one-element array lets the lambda keep the intent it
        // found.
        TestServer.waitFor(() -> (page[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(UserInfoActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(me.user_id, page[0].<UserInfoRsEntity>getParcelableExtra("USERINFO").user_id);

        ((CollectionExchangeFragment) a.fragmentsList.get(1)).onLoadmore(); // page 2 is out when the user leaves
        // The screen is destroyed while that page-two request is pending.
        screen.pause().stop().destroy();
        TestServer.settle(); // its reply finds no list and is dropped
    }
}
