/*
 * Declares an activity field and two constructors, both with empty bodies.
 */
package com.welbetec.box.utils;

import android.app.Activity;

public class UpdateTipUtil {

    private Activity acitivty;

    public UpdateTipUtil() {
    }

    public UpdateTipUtil(Activity acitivty) {
    }
}
