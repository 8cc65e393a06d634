package com.welbetec.box.umeng.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 处理新浪微博分享结果
 */
public class WBShareActivity extends WBShareCallBackActivity {


}
