/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): keeps a layout above the soft keyboard. */
package com.sxwz.qcodelib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For windows where adjustResize does not shrink the layout (full screen, dialogs): the content's
 * child is made as tall as the part of the window the keyboard leaves visible.
 */
public final class AndroidBug5497Workaround {

    private AndroidBug5497Workaround() {
    }

    public static void assistActivity(FrameLayout content) {
        if (content == null || content.getChildCount() == 0) return;
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastBottom;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                child.getWindowVisibleDisplayFrame(visible);
                if (visible.bottom == lastBottom) return;
                lastBottom = visible.bottom;
                int full = child.getRootView().getHeight();
                int[] xy = new int[2];
                child.getLocationOnScreen(xy);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // A keyboard hides more than a quarter of the window.
                lp.height = full - visible.bottom > full / 4 ? visible.bottom - xy[1] : ViewGroup.LayoutParams.MATCH_PARENT;
                child.requestLayout();
            }
        });
    }
}
