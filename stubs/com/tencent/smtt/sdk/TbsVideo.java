/* Stand-in for the Tencent X5 (TBS) video player (not served by any registry here): hands the video URL to whatever
 * video player the device has. */
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TbsVideo {

    public static boolean canUseTbsPlayer(Context context) {
        return true;
    }

    public static void openVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no video player on the device
        }
    }
}
