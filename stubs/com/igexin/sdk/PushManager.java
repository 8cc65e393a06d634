/* Stand-in for the Getui push SDK (a hosted service, not served by any registry here): connects to nothing and
 * hands out one client id made for this process. */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
