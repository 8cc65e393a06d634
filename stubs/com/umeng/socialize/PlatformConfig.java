/* Stand-in for the Umeng share SDK's PlatformConfig (not served by any registry here): keys are not used, no share service is rebuilt. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
