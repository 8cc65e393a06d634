/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): holds the application context. */
package com.sxwz.qcodelib.utils;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    /** Called once from the Application's onCreate. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
