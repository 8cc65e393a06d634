/* Stand-in for the Umeng share SDK's platform list (not served by any registry here): the platforms the app's share board offers. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
