/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): keeps the open activities. */
package com.sxwz.qcodelib.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The base activities add themselves on create and remove themselves on destroy. */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Leaves the app: finishes every open activity. */
    public void AppExit(Context context) {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
    }
}
