/* Stand-in for the Getui push SDK (a hosted service, not served by any registry here): connects to nothing,
 * starts the app's push service as the SDK does, and hands out one client id made for this process. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
