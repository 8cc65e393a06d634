/* Stand-in for the Umeng share SDK's share image (not served by any registry here): nothing is sent, so nothing is kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
