/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): toasts. */
package com.sxwz.qcodelib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** isRight marks a success or a failure message; both show as a plain short toast here. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, int resId, boolean isRight) {
        Context c = context != null ? context : Utils.getContext();
        showToast(c, c.getString(resId), isRight);
    }

    public static void showToast(Context context, final String msg, boolean isRight) {
        final Context c = context != null ? context : Utils.getContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
