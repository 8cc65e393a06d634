/* Stand-in for the Getui push SDK (a hosted service, not served by any registry here): connects to nothing,
 * starts the app's push service as the SDK does, and hands one client id made for this process to the app's
 * receiver on the SDK's broadcast action, com.igexin.sdk.action. followed by the PUSH_APPID meta-data. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
        try {
            String appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
            context.sendBroadcast(new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName())
                    .putExtra("action", 10002).putExtra("clientid", clientId));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
