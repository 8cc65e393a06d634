/*
 * Holds the app identifiers and secrets for each share platform; ODinBoxUmengShareFuntion reads
 * them by implementing this interface and passes them to PlatformConfig.
 */
package com.welbetec.box.umeng.share;

public interface UmengShareParameters {

    //sina
    String sinaAppId = "YOUR_SINA_APP_ID";
    String sinaAppSecret = "YOUR_SINA_APP_SECRET";

    //wechat
    String wechatAppId = "YOUR_WECHAT_APP_ID";
    String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";

    //QQ
    String QQAppId = "YOUR_QQ_APP_ID";
    String QQAppKey = "YOUR_QQ_APP_KEY";


}
