/* Stand-in for the Tencent X5 (TBS) SDK's chrome-client interface (not served by any registry here): only its custom-view callback. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
