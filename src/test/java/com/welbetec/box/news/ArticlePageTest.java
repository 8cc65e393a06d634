/*
 * Tests the article page reached from the news list, with each test opening a fresh main screen
 * and tapping one list row through News.open. Row numbers map to article ids by the rule in the
 * class comment: rows 2, 3, 4 and 5 give articles 11, 10, 9 and 8. Robolectric renders no web
 * pages, so News.pageFinished and News.reloaded report loading by hand, and the comment list is
 * then read through News.comments. Taps go through News.tap, which waits one frame after the click
 * and then for a given condition.
 */
package com.welbetec.box.news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sxwz.qcodelib.widget.RefreshView;
import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.ui.activity.InfoDetailsActivity;
import com.welbetec.box.ui.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welbetec.box.Steps.text;
import static com.welbetec.box.news.News.comments;
import static com.welbetec.box.news.News.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article page opened from the news list: web content, comments (1005), comment and reply (article/comment),
 * likes (1007, 2011), collect, share, picture viewer, full-screen video. Rows of the first list: 2 + (11 - article id).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void thePageLoadsTheArticleAndPagesItsComments() throws Exception {
        News.logout();
        // Row 2 gives 2 + (11 - 11), the newest article.
        InfoDetailsActivity page = News.open(2);  // article 11: 11 comments, one with 4 replies
        assertTrue(shadowOf(News.web(page)).getLastLoadedUrl().endsWith("/article/11.html"));
        // At least 12 items means 11 comments plus the footer, so the second page of comments has
        // loaded; position 0 holds the newest comment and position 10 the oldest.
        RecyclerView rv = comments(page, 12);  // both pages and the footer
        assertEquals("期待下一期", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.comment_content));
        assertEquals("沙发！", text(rv.findViewHolderForAdapterPosition(10).itemView, R.id.comment_content));
        assertEquals("没有更多数据了", ((TextView) rv.findViewHolderForAdapterPosition(11).itemView).getText().toString());
    }

    @Test
    public void pullingARefreshWithNoCommentsLetsTheHeaderGo() throws Exception {
        InfoDetailsActivity page = News.open(4);  // article 9, no comments
        RefreshView refresh = page.findViewById(R.id.pull_to_refresh);
        Thread.sleep(1000);  // a refresh within 1 s of the last is ignored
        Steps.pull(refresh);
        // The header's text view is the refresh view's second child; the refreshing text shows the
        // pull was taken, and scrollY back at 0 shows the header went away with no comments to
        // load.
        assertEquals("正在刷新...", ((TextView) refresh.getChildAt(1)).getText().toString());
        TestServer.waitFor(() -> refresh.getScrollY() == 0);
    }

    @Test
    public void likeAndCollectTheArticleAndLikeAComment() throws Exception {
        Steps.login("13800000001", "abc123");
        InfoDetailsActivity page = News.open(3);  // article 10
        TextView ding = page.findViewById(R.id.tv_ding);
        View collect = page.findViewById(R.id.tv_collection);
        // Starting states are read, not assumed, so the test works whether or not this account
        // already likes or collects article 10, and each toggle is undone by the end.
        boolean liked = ding.isSelected(), collected = collect.isSelected();
        int likes = Integer.parseInt(ding.getText().toString());
        tap(ding, () -> ding.isSelected() != liked);
        assertEquals("" + (liked ? likes - 1 : likes + 1), ding.getText().toString());
        tap(collect, () -> collect.isSelected() != collected);
        tap(ding, () -> ding.isSelected() == liked);
        // After like, collect and unlike, the result carries the original like count, the original
        // like state and the flipped collect state.
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(likes, result.getIntExtra("ADD_DING_COUNT", -2));
        assertEquals("" + liked, result.getStringExtra("IS_FAVOR"));
        assertEquals("" + !collected, result.getStringExtra("IS_COLLECTION"));
        tap(collect, () -> collect.isSelected() == collected);

        // Row 1 of article 11's comments is liked the same way, and its count is expected to move
        // by one in the direction of the toggle.
        View row = comments(News.open(2), 2).findViewHolderForAdapterPosition(1).itemView;
        View like = row.findViewById(R.id.ding_layout);
        boolean up = like.isSelected();
        int count = Integer.parseInt(text(row, R.id.dingCount));
        tap(like, () -> like.isSelected() != up);
        assertEquals("" + (up ? count - 1 : count + 1), text(row, R.id.dingCount));
    }

    @Test
    public void loggedOutTheLikeAsksToLogIn() throws Exception {
        News.logout();
        InfoDetailsActivity page = News.open(5);
        // The done condition is always true because nothing on the page is expected to change; the
        // checks are that the login screen starts and the like stays off.
        tap(page.findViewById(R.id.tv_ding), () -> true);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.findViewById(R.id.tv_ding).isSelected());
    }

    @Test
    public void aCommentWithAPictureGoesUpOpensInTheViewerAndGoesNoFurther() throws Exception {
        Steps.login("13800000001", "abc123");
        InfoDetailsActivity page = News.open(5);  // article 8
        View panel = page.findViewById(R.id.edit_commend_place_new);
        tap(page.findViewById(R.id.et_info_comment), () -> panel.getVisibility() == View.VISIBLE);
        tap(page.findViewById(R.id.commend_addpic), () -> ShadowDialog.getLatestDialog() != null);
        Steps.pickPicture(page);
        TestServer.waitFor(() -> ((ViewGroup) page.findViewById(R.id.tougao_pic_in)).getChildCount() == 2);  // picture, add tile
        ((EditText) page.findViewById(R.id.commend)).setText("截图分享一下");
        tap(page.findViewById(R.id.comment_send), () -> panel.getVisibility() == View.GONE);
        // One comment sent gives ADD_COMMENT_COUNT 1 in the result, and the web view is reloaded
        // once.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("ADD_COMMENT_COUNT", -2));
        assertEquals(1, shadowOf(News.web(page)).getReloadInvocations());

        // News.reloaded waits for the reply, then a second, then reports the page loaded, so the
        // comments are fetched again and the new one can show at position 0.
        News.reloaded(page);
        TestServer.waitFor(() -> "截图分享一下".equals(text(comments(page, 1).findViewHolderForAdapterPosition(0).itemView, R.id.comment_content)));
        ViewGroup grid = comments(page, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_detail_images_layout);
        grid.getChildAt(0).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageListViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets exactly one image URL, the single picture uploaded; building it checks
        // that it starts with that intent.
        assertEquals(1, viewer.getStringArrayListExtra("imageUrlList").size());
        Robolectric.buildActivity(ImageListViewActivity.class, viewer).setup();

        tap(page.findViewById(R.id.et_info_comment), () -> panel.getVisibility() == View.VISIBLE); // the next one has no picture
        // Zero children in the picture grid shows the sent picture was cleared, and the second
        // comment is expected to show no image grid.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.tougao_pic_in)).getChildCount());
        ((EditText) page.findViewById(R.id.commend)).setText("再补充一句");
        tap(page.findViewById(R.id.comment_send), () -> panel.getVisibility() == View.GONE);
        News.reloaded(page);
        TestServer.waitFor(() -> "再补充一句".equals(text(comments(page, 1).findViewHolderForAdapterPosition(0).itemView, R.id.comment_content)));
        assertEquals(View.GONE, comments(page, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_detail_images_layout).getVisibility());
    }

    @Test
    public void tappingACommentRepliesUnderIt() throws Exception {
        Steps.login("13800000001", "abc123");
        InfoDetailsActivity page = News.open(2);  // article 11
        View row = comments(page, 2).findViewHolderForAdapterPosition(1).itemView;
        View panel = page.findViewById(R.id.edit_commend_place_new);
        // Tapping a comment's text opens the reply editor with the add-picture button hidden;
        // after sending, row 1 must show its reply block with exactly one reply.
        tap(row.findViewById(R.id.comment_content), () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.commend_addpic).getVisibility());
        ((EditText) page.findViewById(R.id.commend)).setText("同问，坐等回复");
        tap(page.findViewById(R.id.comment_send), () -> panel.getVisibility() == View.GONE);
        News.reloaded(page);
        TestServer.waitFor(() -> {
            View r = comments(page, 2).findViewHolderForAdapterPosition(1).itemView;
            return r.findViewById(R.id.second_level_comment).getVisibility() == View.VISIBLE
                    && ((ViewGroup) r.findViewById(R.id.ll_child_comment)).getChildCount() == 1;
        });
    }

    @Test
    public void aReplyInTheMoreRepliesSheetGoesUpFromTheSheetsOwnEditor() throws Exception {
        Steps.login("13800000001", "abc123");
        InfoDetailsActivity page = News.open(2);  // article 11; its newest comment has 4 replies
        View panel = page.findViewById(R.id.edit_commend_place_new);
        tap(page.findViewById(R.id.et_info_comment), () -> panel.getVisibility() == View.VISIBLE);
        // The page's editor is opened and hidden again first, so the send below goes only through
        // the sheet's own editor views.
        tap(page.findViewById(R.id.edit_commend_use_for_hidden), () -> panel.getVisibility() == View.GONE);

        ViewGroup replies = comments(page, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_child_comment);
        replies.getChildAt(3).performClick();  // 更多回复
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetPanel = sheet.findViewById(R.id.edit_commend_place_new);
        tap(sheet.findViewById(R.id.comment_content), () -> sheetPanel.getVisibility() == View.VISIBLE);
        ((EditText) sheet.findViewById(R.id.commend)).setText("我也来一条");
        tap(sheet.findViewById(R.id.comment_send), () -> sheetPanel.getVisibility() == View.GONE);
        RecyclerView list = sheet.findViewById(R.id.rv_list);
        // Five rows are the comment's four existing replies plus the new one.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void sharingReportsTheShareAndReloadsThePage() throws Exception {
        InfoDetailsActivity page = News.open(6);
        tap(page.findViewById(R.id.title_1_tv_right), () -> true);
        // The share board is a PopupWindow, found through the application shadow; tapping its
        // WeChat entry must show a toast, reload the web view once and dismiss the board.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.wechat).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> shadowOf(News.web(page)).getReloadInvocations() == 1);
        assertFalse(board.isShowing());
    }

    @Test
    public void aVideoGoesFullScreenAndBackLeavesFullScreenOnly() throws Exception {
        InfoDetailsActivity page = News.open(7);
        android.webkit.WebChromeClient chrome = shadowOf(News.web(page)).getWebChromeClient();
        // Calls the chrome client directly with a bare view, as the web engine would when a video
        // asks for full screen.
        chrome.onShowCustomView(new View(page), () -> { });
        View video = page.findViewById(R.id.videoContainer);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // The first back press only leaves full screen: the container hides, the detail layout
        // returns, the fullscreen window flag is cleared and the activity stays open; the second
        // back press finishes it.
        page.onBackPressed();
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_info_detail).getVisibility());
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        ((InfoDetailsActivity.JavascriptInterface) shadowOf(News.web(page)).getJavascriptInterface("videoFunction"))
                .videoFullScreenShow("http://127.0.0.1/v.mp4");
        // The JavaScript interface named videoFunction is called as page script would call it, and
        // it must start a view intent for video content.
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
    }
}
