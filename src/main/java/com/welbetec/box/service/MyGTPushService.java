package com.welbetec.box.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push SDK's user service given to PushManager.initialize; a no-op stand-in, since the push service is not rebuilt. */
public class MyGTPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
