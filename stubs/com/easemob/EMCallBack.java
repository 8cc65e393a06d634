/* Stand-in for the Easemob 2.x chat SDK's callback (a hosted service, not served by any registry here). */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
