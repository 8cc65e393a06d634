package com.welbetec.box.umeng.share.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 处理微信分享结果
 */
public class WXEntryActivity extends WXCallbackActivity {

}
