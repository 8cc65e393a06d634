/*
 * Robolectric test of app start-up, drawn with native graphics so the screenshot holds real
 * pixels. One test waits for the splash screen to start MainFragmentActivity. It then checks the
 * four-page pager and that each tab selects its page, and saves a screenshot. The other test
 * checks that a splash closed early starts nothing.
 */
package com.welbetec.box;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: SplashActivity, then the main screen with its four tabs. Writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void startsFromSplashAndShowsTheFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The array holds the started Intent because a lambda can capture only effectively final
        // locals.
        TestServer.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainFragmentActivity.class.getName(), next[0].getComponent().getClassName());

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next[0]).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main_content);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.buttom_tab_tv_zx, R.id.buttom_tab_tv_jl, R.id.buttom_tab_tv_xx, R.id.buttom_tab_tv_wd};
        // Tabs are clicked from last to first, so each click moves the pager away from its current
        // page: the expected items are 3, 2, 1, 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            TestServer.waitFor(() -> true); // ButterKnife takes one click a frame
            assertEquals(i, pager.getCurrentItem());
        }
        Thread.sleep(1000);
        TestServer.waitFor(() -> true);
        shot(main.getWindow().getDecorView(), "target/start.png");
    }

    @Test
    public void aSplashLeftEarlyOpensNothing() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy(); // back before the 3 seconds are up
        // Sleeping past the splash delay gives any pending start time to fire before the check.
        Thread.sleep(3500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    static void shot(View v, String file) throws Exception {
        // The view is measured and laid out by hand at exactly 480×800, matching the bitmap, so
        // the screenshot does not depend on the test window's size.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
