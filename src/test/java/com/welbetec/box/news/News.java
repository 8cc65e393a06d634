package com.welbetec.box.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welbetec.box.R;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.ui.activity.InfoDetailsActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.InformationFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Drives the news tab and the article page as the app joins them, from the main screen the start opens. */
final class News {

    /** The main screen as SplashActivity opens it, once the categories have come in. */
    static MainFragmentActivity main() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, new Intent()).setup().get();
        LinearLayout menu = main.findViewById(R.id.ll_title_menu);
        TestServer.waitFor(() -> menu.getChildCount() == 5);
        return main;
    }

    /** The article list of the category page shown now. */
    static RecyclerView list(MainFragmentActivity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.vp_zx_content);
        InformationFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment) tab = (InformationFragment) f;
        }
        RecyclerView rv = tab.fragmentsList.get(pager.getCurrentItem()).getView().findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() >= 13);  // banner, title, 10 articles, footer
        return rv;
    }

    /** Scrolls the list to pos and returns that row once the screen has laid it out. */
    static View row(RecyclerView rv, int pos) throws Exception {
        rv.scrollToPosition(pos);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a row of the first category's list and opens the article page with the intent it sends. */
    static InfoDetailsActivity open(int row) throws Exception {
        MainFragmentActivity main = main();
        row(list(main), row).findViewById(R.id.rootView).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        InfoDetailsActivity page = Robolectric.buildActivity(InfoDetailsActivity.class, sent.intent).setup().get();
        pageFinished(page);
        return page;
    }

    static android.webkit.WebView web(Activity page) {
        return (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.web_view)).getChildAt(0);
    }

    /** A reload of the page finishes (the comments reload only a second after the last time). */
    static void reloaded(Activity page) throws Exception {
        TestServer.settle(); // the reload after a comment has come back
        Thread.sleep(1000);
        pageFinished(page);
    }

    /** The web engine reports the article loaded (Robolectric loads no pages). */
    static void pageFinished(Activity page) {
        android.webkit.WebView web = web(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    static RecyclerView comments(Activity page, int atLeast) throws Exception {
        RecyclerView rv = page.findViewById(R.id.list_view);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() >= atLeast);
        return rv;
    }

    /** One tap, then one frame (ButterKnife takes one click a frame), then waits for done. */
    static void tap(View v, Callable<Boolean> done) throws Exception {
        v.performClick();
        TestServer.waitFor(() -> true);
        TestServer.waitFor(done);
    }

    static void logout() {
        HttpConstantUtil.HTTP_TOKEN = "";
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(false);
    }
}
