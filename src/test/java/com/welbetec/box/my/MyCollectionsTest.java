package com.welbetec.box.my;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welbetec.box.R;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.MyCollectionActivity;
import com.welbetec.box.ui.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** My collections (MyCollectionActivity type "collection" from the "my" tab): articles and posts, un-collect. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void articlesAndPostsListAndUncollect() throws Exception {
        My.login();
        for (String id : new String[]{"1", "2"}) {
            My.call("article/collection", "aid", id, "type", "6");
            My.call("post/collection", "pid", My.post("p" + id));
        }
        MyFragment f = My.myTab();
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class, My.tap(f.getActivity(), R.id.layout_shoucan)).setup().get();
        for (int tab = 0; tab < 2; tab++) {
            ((ViewGroup) a.findViewById(R.id.ll_title_menu)).getChildAt(tab).performClick();
            TestServer.waitFor(() -> true);
            RecyclerView rv = a.fragmentsList.get(tab).getView().findViewById(R.id.rv_list);
            TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null); // 2 and the footer
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(tab == 0 ? R.id.rootView : R.id.item_tie_root_view).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        }
        assertEquals(1, My.call("article/my-collection").getAsJsonObject("data").getAsJsonArray("page_data").size());
        assertEquals(1, My.call("post/my-collection").getAsJsonObject("data").getAsJsonArray("page_data").size());
    }
}
