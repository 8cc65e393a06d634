/*
 * Tests the news tab on the main screen: categories become tab titles, the first category's list
 * pages and refreshes, and opening an article from a row or from the banner sends results back.
 * Lists are reached through News.main and News.list, and rows through News.row, which scrolls
 * first so the row is laid out. Results are returned by hand: the article page is built from the
 * intent the main screen started, finished, and its result passed to receiveResult, as backFrom
 * and the banner part of the third test do.
 */
package com.welbetec.box.news;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.ui.activity.InfoDetailsActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.welbetec.box.Steps.text;
import static com.welbetec.box.news.News.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab: categories (1001), article list with banner (1002, 1003), opening an article and its result. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void categoriesBecomeTabsAndAnEmptyCategorySaysSo() throws Exception {
        MainFragmentActivity main = News.main();
        LinearLayout menu = main.findViewById(R.id.ll_title_menu);
        ViewPager pager = main.findViewById(R.id.vp_zx_content);
        View retry = ((ViewGroup) pager.getParent()).getChildAt(1);  // ll_no_data of the tab
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("推荐", text(menu.getChildAt(0), R.id.tv_text));
        // Tab 4 is the last of the five categories; selecting it moves the pager and the underline
        // to it, and this category's page then shows its empty-data text.
        News.tap(menu.getChildAt(4), () -> true);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, menu.getChildAt(4).findViewById(R.id.tv_line).getVisibility());
        assertEquals(View.INVISIBLE, menu.getChildAt(0).findViewById(R.id.tv_line).getVisibility());
        TestServer.waitFor(() -> hasText(pager, "没有视频数据"));

        // While the categories reload, the panel shows its retry message; it hides again once all
        // five tabs are back.
        retry.performClick();  // the retry panel reloads the categories
        assertEquals("点击重新加载", text(retry, R.id.tv_no_data_message));
        TestServer.waitFor(() -> retry.getVisibility() == View.GONE && menu.getChildCount() == 5);
    }

    @Test
    public void theListShowsBannerAndTitleThenPagesOnWithTheLastArticleId() throws Exception {
        RecyclerView rv = News.list(News.main());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.banner_main).getVisibility());
        assertEquals("推荐", text(row(rv, 1), R.id.tv_list_title));
        assertEquals("开发者问答汇总", text(row(rv, 2), R.id.tv_title));  // article 11, newest
        assertEquals(13, rv.getAdapter().getItemCount());  // banner, title, 10 articles, footer
        // Scrolling to the footer at row 12 loads the next page, which holds only article 1: row
        // 12 becomes that article, since 2 + (11 - 1) = 12, and row 13 becomes the footer.
        row(rv, 12);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 14);
        assertEquals("新版本「远征」今日上线", text(row(rv, 12), R.id.tv_title));  // article 1 only
        assertEquals("没有更多数据了", ((TextView) row(rv, 13)).getText().toString());

        row(rv, 0);
        // Pulling the list's parent refreshes from the first page, so the count goes back to 13.
        Steps.pull((View) rv.getParent());
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }

    @Test
    public void openingAnArticleMarksItReadAndItsResultPatchesOnlyItsRowOrBanner() throws Exception {
        Steps.login("13800000001", "abc123");
        MainFragmentActivity main = News.main();
        RecyclerView rv = News.list(main);
        // Row 3 is article 10, since 2 + (11 - 10) = 3; the intent must carry aid 10 and that
        // article's page URL, and the title turns to the read gray at once.
        View row = row(rv, 3);  // article 10
        String views = text(row, R.id.tv_look);
        row.findViewById(R.id.rootView).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("10", sent.intent.getStringExtra("aid"));
        assertTrue(sent.intent.getStringExtra("url").endsWith("/article/10.html"));
        assertEquals(main.getResources().getColor(R.color.text_gray_color),
                ((TextView) row(rv, 3).findViewById(R.id.tv_title)).getCurrentTextColor());
        backFrom(main, sent);
        // After the result comes back, the row's view count is one higher.
        assertEquals("" + (Integer.parseInt(views) + 1), text(row(rv, 3), R.id.tv_look));

        // a banner result patches the banner's like and collect, and no list row
        ShadowActivity.IntentForResult fromBanner = fromBanner(main, rv);
        boolean liked = fromBanner.intent.getBooleanExtra("is_favor", false);
        InfoDetailsActivity page = Robolectric.buildActivity(InfoDetailsActivity.class, fromBanner.intent).setup().get();
        News.pageFinished(page);
        TextView ding = page.findViewById(R.id.tv_ding);
        int likes = Integer.parseInt(ding.getText().toString());
        News.tap(ding, () -> ding.isSelected() != liked);
        View collect = page.findViewById(R.id.tv_collection);
        boolean collected = collect.isSelected();
        News.tap(collect, () -> collect.isSelected() != collected);
        page.finish();
        shadowOf(main).receiveResult(fromBanner.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The banner result leaves row 3's view count at the value set by the first visit.
        assertEquals("" + (Integer.parseInt(views) + 1), text(row(rv, 3), R.id.tv_look));
        Intent again = fromBanner(main, rv).intent;
        assertEquals(!liked, again.getBooleanExtra("is_favor", liked));
        assertEquals(!collected, again.getBooleanExtra("is_collection", collected));
        // Reopening the banner shows its extras flipped for like and collect, with favor_count
        // moved by one in the direction of the like.
        assertEquals("" + (liked ? likes - 1 : likes + 1), again.getStringExtra("favor_count"));
    }

    private static ShadowActivity.IntentForResult fromBanner(MainFragmentActivity main, RecyclerView rv) throws Exception {
        ViewGroup banner = row(rv, 0).findViewById(R.id.banner_main);
        // Clicks the first page of whichever banner child is a ViewPager, then requires the
        // started intent to be marked as coming from the banner.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) ((ViewGroup) banner.getChildAt(i)).getChildAt(0).performClick();
        }
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(sent.intent.getBooleanExtra("is_banner", false));
        return sent;
    }

    /** Opens the article page with the intent sent, lets it load, and hands its result back. */
    private static void backFrom(MainFragmentActivity main, ShadowActivity.IntentForResult sent) throws Exception {
        InfoDetailsActivity page = Robolectric.buildActivity(InfoDetailsActivity.class, sent.intent).setup().get();
        News.pageFinished(page);
        page.finish();
        shadowOf(main).receiveResult(sent.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // An always-true wait gives the main screen one pass to handle the result before the
        // caller reads the list.
        TestServer.waitFor(() -> true);
    }

    private static boolean hasText(View v, String s) {
        // A match counts only when the text is exact and the view and all its parents are shown;
        // otherwise the search goes depth-first through child views.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && s.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }
}
