package com.welbetec.box.exchange;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.ExchangeFragment;
import com.welbetec.box.ui.fragment.Exchange.ExchangeChildFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exchange tab's two post lists (2001 post/new): hot posts with the pinned ones first, and the test-server section. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeListTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void hotListPagesAndRefreshesAndTheTestServerTabShowsItsSection() throws Exception {
        // The phone ends in 0, so Exchange.login uses the admin password.
        Exchange.login("13800000000");
        // An empty section puts these posts in the default section.
        for (int i = 0; i < 10; i++) Steps.post("分页帖 " + i, ""); // more than one page of 10
        // A post in section "16" should appear in the second tab's list and not in the hot list's
        // page checks.
        Steps.post("体验服的帖子", "16");
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        ExchangeFragment ef = Exchange.openTab(main);
        ExchangeChildFragment hot = Exchange.child(ef, 0);
        RecyclerView rv = Exchange.list(hot);
        // 11 rows means the pinned row plus one page of 10 posts.
        TestServer.waitFor(() -> Exchange.titles(rv).size() == 11);
        List<String> page1 = Exchange.titles(rv);
        assertEquals("【置顶】交流区发帖规范", page1.get(0));

        hot.onLoadmore(); // page 2 follows the last post of page 1
        TestServer.waitFor(() -> Exchange.titles(rv).size() > 11);
        List<String> all = Exchange.titles(rv);
        // Loading more keeps page 1 as an unchanged prefix, and the set-size check proves that no
        // title appears twice across pages.
        assertEquals(page1, all.subList(0, 11));
        assertEquals(all.size(), new HashSet<>(all).size());
        // This post is not one of the test's own, so it is found only after page 2 loads.
        Exchange.row(rv, "新英雄怎么玩？").findViewById(R.id.imageView_hot).performClick(); // a hot post's badge opens it
        assertEquals(ExchangeTieDetailsActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());

        Steps.post("刷新后出现", "");
        hot.onRefresh();
        // A refresh drops the extra page, back to 11 rows, and puts the newest post at index 1,
        // right after the pinned row.
        TestServer.waitFor(() -> Exchange.titles(rv).size() == 11 && "刷新后出现".equals(Exchange.titles(rv).get(1)));

        // findViewWithTag matches the Integer tag 1, which is the second menu entry.
        ef.getView().findViewById(R.id.ll_title_menu).findViewWithTag(1).performClick();
        RecyclerView test = Exchange.list(Exchange.child(ef, 1));
        TestServer.waitFor(() -> Exchange.titles(test).contains("体验服的帖子"));
        // A post in the default section does not appear in the test-server section's list.
        assertFalse(Exchange.titles(test).contains("刷新后出现"));
    }

    @Test
    public void aGuestIsSentToLoginAndAUserLikesAPostFromTheList() throws Exception {
        Exchange.login("13800000002");
        Steps.post("列表里点赞", "");
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication());
        // The token from the login stays set; only the flag is cleared, so the list treats the
        // viewer as a guest.
        sp.saveIsLogined(false);
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        RecyclerView rv = Exchange.list(Exchange.child(Exchange.openTab(main), 0));
        TestServer.waitFor(() -> Exchange.row(rv, "列表里点赞") != null);
        TextView ding = Exchange.row(rv, "列表里点赞").findViewById(R.id.dingCount);
        ding.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());

        sp.saveIsLogined(true);
        Thread.sleep(500); // the list takes one tap per 500 ms
        ding.performClick();
        // The count goes from empty to "1", and the row is looked up again because the list
        // rebinds after the like.
        TestServer.waitFor(() -> "1".equals(Steps.text(Exchange.row(rv, "列表里点赞"), R.id.dingCount)));
        assertTrue(Exchange.row(rv, "列表里点赞").findViewById(R.id.dingCount).isSelected());
    }
}
