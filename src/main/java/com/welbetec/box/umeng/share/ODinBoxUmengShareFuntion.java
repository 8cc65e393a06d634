/*
 * Shows a custom bottom share board for the current activity and reports how the share ended.
 * initShareParams is static and registers the app keys from UmengShareParameters with
 * PlatformConfig, so it can run before any instance exists. setShareContent builds a ShareAction
 * whose callback is this object, hands it to a new ODinBoxUmengCustomSharePopWindow, and shows
 * that window at the bottom of the activity's decor view. The SDK then calls onResult, onError or
 * onCancel, and each one shows a toast. onResult also dismisses the board, and both onResult and
 * the board's callback notify the optional OnShareSucceededListener.
 */
package com.welbetec.box.umeng.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.welbetec.box.R;
import com.welbetec.box.http.mapinfo.L;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ODinBoxUmengShareFuntion implements ODinBoxUmengCustomSharePopWindow.CallBackListener, UmengShareParameters, UMShareListener {
    private static final String TAG = "ODinBoxUmengShareFuntion";
    public Activity mContext;
    private ODinBoxUmengCustomSharePopWindow shareBoard;
    public SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;
    private boolean isSina = false;
    /**
     * Optional listener set through setOnShareSucceededListener. Both notifying paths check it for
     * null, so leaving it unset only skips the notification.
     */
    private OnShareSucceededListener l;

    public ODinBoxUmengShareFuntion(Activity context) {
        this.mContext = context;
    }

    /**
     * 初始化分享队参数
     */
    public static void initShareParams() {
        L.i(TAG, "sinaAppId=" + sinaAppId);
        L.i(TAG, "wechatAppId=" + wechatAppId);
        L.i(TAG, "QQAppId=" + QQAppId);
        L.i(TAG, "sinaAppId=" + sinaAppId);

        // These constants come from the implemented UmengShareParameters interface, which is why
        // they can be used here without qualification.
        PlatformConfig.setWeixin(wechatAppId, wechatAppSecret);
        PlatformConfig.setSinaWeibo(sinaAppId, sinaAppSecret);
        PlatformConfig.setQQZone(QQAppId, QQAppKey);
    }

    /**
     *  设置需要分享的各个参数
     * @param mTitle 分享标题
     * @param mContent 分享内容
     * @param linkUrl 分享跳转的链接
     * @param imgUrl 分享图片的链接，为空时使用应用图标
     */
    public void setShareContent(String mTitle, String mContent, String linkUrl,String imgUrl) {
        UMImage umig;
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one shares
        // the launcher icon instead of a remote image.
        if(TextUtils.isEmpty(imgUrl)){
            umig = new UMImage(this.mContext, R.drawable.ic_launcher);
        }else{
            umig = new UMImage(this.mContext, imgUrl);
        }
        // A new board is created on each call and stored in shareBoard, so onResult dismisses only
        // the most recently shown one.
        shareBoard = new ODinBoxUmengCustomSharePopWindow(this.mContext);
        shareBoard.setShareAction(new ShareAction(this.mContext)
                .withTitle(mTitle)
                .withText(mContent)
                .withTargetUrl(linkUrl)
                .withMedia(umig)
                .setCallback(this));

        shareBoard.setCallBackListener(this);
        shareBoard.showAtLocation(this.mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void callback() {
        L.d(TAG, "callback() ===============" + " >start");
        if (l != null)
            l.onShareSucceeded();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        L.d(TAG, "onResult() ===============" + " >start");
        if (l != null)
            l.onShareSucceeded();
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        shareBoard.dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        L.d(TAG, "onError() ===============" + " >start");
        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        L.d(TAG, "onCancel() ===============" + " >start");
        Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
    }

    public void setOnShareSucceededListener(OnShareSucceededListener l) {
        this.l = l;
    }

    public interface OnShareSucceededListener {
        void onShareSucceeded();
    }

}
