/*
 * Exercises the post detail screen against the test server. Each test logs in a seeded phone
 * number and makes posts and comments through Steps. It opens ExchangeTieDetailsActivity either
 * from a hot-list row or directly with a post_id extra, then taps the like, collect, report,
 * comment and sort controls. Results reach the list through the activity's result intent, which
 * the first test hands to the main activity with receiveResult. Several steps sleep because the
 * screen takes only one tap or refresh per interval. ReplySheetTest shares open and comments.
 */
package com.welbetec.box.exchange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.welbetec.box.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post page (2004 post/detail) opened from the hot list: like, collect, report, comments, and its result back to the list. */
@RunWith(RobolectricTestRunner.class)
public class PostPageTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Builds the detail screen through setup with only the post_id extra, so a test can skip the
     * list. ReplySheetTest uses it too.
     */
    static ExchangeTieDetailsActivity open(String postId) {
        return Robolectric.buildActivity(ExchangeTieDetailsActivity.class, new Intent().putExtra("post_id", postId)).setup().get();
    }

    @Test
    public void aPostOpenedFromTheListIsLikedAndTheListRowTakesTheCounts() throws Exception {
        Exchange.login("13800000001");
        Steps.post("从列表打开的帖子", "");
        // A one-element array lets openTab hand back the main activity it builds. The test needs
        // that activity later to read the started intent and to deliver the result.
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        RecyclerView list = Exchange.list(Exchange.child(Exchange.openTab(main), 0));
        TestServer.waitFor(() -> Exchange.row(list, "从列表打开的帖子") != null);
        // The view count is read before the visit so the final check can expect exactly one more.
        // For example, 4 here must become "5" at the end.
        int views = Integer.parseInt(text(Exchange.row(list, "从列表打开的帖子"), R.id.tv_view_count));
        Exchange.row(list, "从列表打开的帖子").findViewById(R.id.post_title).performClick();
        // The row click only records an intent. It is checked to target the detail screen and is
        // then built below.
        Intent open = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(ExchangeTieDetailsActivity.class.getName(), open.getComponent().getClassName());

        ExchangeTieDetailsActivity page = Robolectric.buildActivity(ExchangeTieDetailsActivity.class, open).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> shadowOf(page).getResultIntent().hasExtra("ADD_VIEW_COUNT")); // the visit is counted
        View post = Exchange.rows(rv).get(0);
        assertEquals("从列表打开的帖子", text(post, R.id.title_text));
        // A fresh post starts with no likes, so one tap must give exactly "1".
        assertEquals("0", text(post, R.id.dingCount));
        String likes = "1";
        post.findViewById(R.id.ding_layout).performClick();
        TestServer.waitFor(() -> likes.equals(text(Exchange.rows(rv).get(0), R.id.dingCount)));

        page.finish();
        // Delivers the detail screen's result to the main activity as a return from it would. The
        // list row's like and view counts are expected to change from this.
        shadowOf(main[0]).receiveResult(open, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        TestServer.waitFor(() -> likes.equals(text(Exchange.row(list, "从列表打开的帖子"), R.id.dingCount)));
        assertEquals("" + (views + 1), text(Exchange.row(list, "从列表打开的帖子"), R.id.tv_view_count));
    }

    @Test
    public void aPostIsCollectedAndReportedThroughTheActionSheet() throws Exception {
        Exchange.login("13800000002");
        ExchangeTieDetailsActivity page = open("2");
        RecyclerView rv = page.findViewById(R.id.rv_list);
        // More than one row means at least one row has loaded beyond the post itself before the
        // post row is used.
        TestServer.waitFor(() -> Exchange.rows(rv).size() > 1);
        Exchange.rows(rv).get(0).findViewById(R.id.collect_layout).performClick();
        TestServer.waitFor(() -> Exchange.rows(rv).get(0).findViewById(R.id.collect_layout).isSelected());
        // Collecting also writes IS_COLLECTION into the result intent, which is what the list
        // reads on return.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("IS_COLLECTION", false));

        Thread.sleep(500); // the adapter takes one tap per 500 ms
        Exchange.rows(rv).get(0).findViewById(R.id.tv_report).performClick();
        // The report opens a dialog of reasons. waitFor retries until that dialog exists and a
        // view with the text 广告 could be clicked.
        TestServer.waitFor(() -> Steps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告"));
        TestServer.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPageWithoutItsPostListsItsCommentsOnceAndSharesNothing() throws Exception {
        Exchange.login("13800000001");
        // The id the next post will get is taken as one more than the id just returned. For
        // example, "41" gives "42". The page is opened for that id before the post exists.
        String pid = "" + (Integer.parseInt(Steps.post("先发的帖子", "")) + 1);
        ExchangeTieDetailsActivity page = open(pid); // not posted yet: its detail fails
        TestServer.settle();
        // Confirms the computed id: the second post really got the id the page was opened with.
        assertEquals(pid, Steps.post("后发的帖子", ""));
        // Parent "0" adds a comment on the post itself, not a reply to a comment.
        Steps.comment(pid, "0", "一条评论");
        RecyclerView rv = page.findViewById(R.id.rv_list);
        Steps.pull(page.findViewById(R.id.refresh_view)); // the comments come, the post does not
        TestServer.waitFor(() -> comments(rv).size() == 1);
        // The title's right button is tapped while no post has loaded. The test then checks only
        // that the comment list is unchanged.
        page.findViewById(R.id.title_1_tv_right).performClick();
        Thread.sleep(1000); // one refresh a second
        Steps.pull(page.findViewById(R.id.refresh_view));
        TestServer.settle();
        assertEquals(1, comments(rv).size()); // the comment is not kept as if it were the post
    }

    /** The comment texts the page shows, top to bottom. */
    static List<String> comments(RecyclerView rv) {
        // Rows whose ll_comment view is missing or not visible are skipped, which leaves out the
        // post row. The size of the result is the number of comments drawn.
        List<String> out = new ArrayList<>();
        for (View row : Exchange.rows(rv)) {
            View c = row.findViewById(R.id.ll_comment);
            if (c != null && c.getVisibility() == View.VISIBLE) out.add(text(row, R.id.comment_content));
        }
        return out;
    }

    @Test
    public void aCommentWithAPictureIsPostedAndTheCommentsSortAndPage() throws Exception {
        Exchange.login("13800000001");
        String pid = Steps.post("十条评论的帖子", "");
        // Ten top-level comments are made before the page opens, so its first load shows them all.
        for (int i = 1; i <= 10; i++) Steps.comment(pid, "0", "第" + i + "条评论");
        ExchangeTieDetailsActivity page = open(pid);
        RecyclerView rv = page.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> comments(rv).size() == 10);
        assertEquals("第1条评论", comments(rv).get(0)); // oldest first

        page.findViewById(R.id.et_info_comment).performClick();
        // A condition that is always true lets queued work run once, so the comment bar opened by
        // the tap is in place before the picture button is used.
        TestServer.waitFor(() -> true);
        page.findViewById(R.id.commend_addpic).performClick();
        Steps.pickPicture(page);
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.tougao_pic_in)).getChildCount()); // the picture and the add tile
        ((EditText) page.findViewById(R.id.commend)).setText("带图的评论");
        page.findViewById(R.id.comment_send).performClick();
        // ADD_COMMENT_COUNT in the result intent counts the comments added on this page. Reaching
        // 1 means the send has come back.
        TestServer.waitFor(() -> shadowOf(page).getResultIntent().getIntExtra("ADD_COMMENT_COUNT", 0) == 1);

        TestServer.settle(); // the refresh after the comment has come back
        Thread.sleep(1000); // one refresh a second
        // The sort control sits on row 0, the post row.
        Exchange.rows(rv).get(0).findViewById(R.id.txt_sort).performClick(); // newest first
        TestServer.waitFor(() -> "带图的评论".equals(comments(rv).get(0)));
        // Row 2 is checked as the row of the picture comment, now first among the comments.
        assertEquals(View.VISIBLE, Exchange.rows(rv).get(2).findViewById(R.id.comment_detail_images_layout).getVisibility()); // its picture
        // Only ten of the eleven comments show at first. Loading more then brings in the eleventh,
        // the oldest, at the end.
        assertEquals(10, comments(rv).size());
        page.onLoadmore();
        TestServer.waitFor(() -> comments(rv).size() == 11);
        assertEquals("第1条评论", comments(rv).get(10));
    }
}
