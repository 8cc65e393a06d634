/* Stand-in for com.baseproject.utils.Profile (not served by any registry here): the library's global context,
 * to be set by the application class. */
package com.baseproject.utils;

import android.content.Context;

public class Profile {
    public static Context mContext;
}
