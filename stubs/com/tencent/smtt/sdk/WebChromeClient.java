/* Stand-in for the Tencent X5 (TBS) WebChromeClient (not served by any registry here): the WebView stand-in calls these
 * from its android.webkit.WebChromeClient (full-screen video). */
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
