/*
 * Bottom-sheet popup that hands the chosen platform to a ShareAction supplied by the caller. The
 * caller sets the ShareAction, and optionally a callback, before showing the board. Each platform
 * tap sets that platform and calls share. The cancel button, or any other view wired to this
 * listener, just closes the board.
 */
package com.welbetec.box.umeng.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welbetec.box.R;

/**
 * Bottom share board: five platforms and cancel. A tap shares through the ShareAction.
 */
public class ODinBoxUmengCustomSharePopWindow extends PopupWindow implements View.OnClickListener {

    private ShareAction shareAction;
    private CallBackListener callBackListener;

    public interface CallBackListener {
        void callback();
    }

    public ODinBoxUmengCustomSharePopWindow(Activity context) {
        // The true argument makes the window focusable, so it receives touches and the back key
        // while it is shown.
        super(LayoutInflater.from(context).inflate(R.layout.odin_custom_umeng_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        int[] ids = {R.id.wechat, R.id.wechat_circle, R.id.qq, R.id.qzone, R.id.sina, R.id.cancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // A transparent background together with setOutsideTouchable lets a tap outside the board
        // close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.MyDialogStyle);
    }

    public void setShareAction(ShareAction shareAction) {
        this.shareAction = shareAction;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.wechat: platform = SHARE_MEDIA.WEIXIN; break;
            case R.id.wechat_circle: platform = SHARE_MEDIA.WEIXIN_CIRCLE; break;
            case R.id.qq: platform = SHARE_MEDIA.QQ; break;
            case R.id.qzone: platform = SHARE_MEDIA.QZONE; break;
            case R.id.sina: platform = SHARE_MEDIA.SINA; break;
            // R.id.cancel lands here, as would any unmapped view: the board closes and nothing is
            // shared.
            default: dismiss(); return;
        }
        // With no ShareAction set, a platform tap does nothing and the board stays open.
        if (shareAction == null) return;
        shareAction.setPlatform(platform).share();
        // The share listener's onResult closes the board; a share sent off without a result yet is reported here.
        if (isShowing()) {
            dismiss();
            if (callBackListener != null) callBackListener.callback();
        }
    }
}
