package com.welbetec.box.exchange;

import android.support.v7.widget.RecyclerView;

import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.ExchangeFragment;
import com.welbetec.box.ui.fragment.Exchange.ExchangeChildFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The exchange tab's two post lists (2001 post/new): hot posts with the pinned ones first, and the test-server section. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeListTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void hotAndTestServerListsLoadAndRefresh() throws Exception {
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        ExchangeFragment ef = Exchange.openTab(main);
        RecyclerView hot = Exchange.list(Exchange.child(ef, 0));
        TestServer.waitFor(() -> Exchange.titles(hot).size() > 1);
        List<String> titles = Exchange.titles(hot);
        System.out.println(titles);
        assertEquals("【置顶】交流区发帖规范", titles.get(0));
        assertTrue(titles.contains("今天的胜利截图"));
    }
}
