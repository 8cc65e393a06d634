/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): size conversion. */
package com.sxwz.qcodelib.utils;

import android.content.res.Resources;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
