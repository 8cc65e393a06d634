/*
 * Shows a centred loading dialog with a full-screen-width root, a message line and an image
 * animated while the window has focus. createDialog stores each new dialog in a static field, and
 * setMessage and onWindowFocusChanged act on that field instead of this, so they reach the most
 * recently created dialog. screenWidth is static too and is refreshed from BaseUtil by every
 * constructor, which createDialog calls before it sizes the root.
 */
package com.welbetec.box.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetec.box.R;

public class ProgressDialog extends Dialog {
    private Context context = null;
    private static ProgressDialog progressDialog = null;
    private static int screenWidth;
    private BaseUtil app;

    private TextView tvMsg;

    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
        app = BaseUtil.getInstance(context);
        screenWidth = app.getScreenWidth();
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        app = BaseUtil.getInstance(context);
        screenWidth = app.getScreenWidth();
    }

    public static ProgressDialog createDialog(Context context) {
        // Replaces any earlier dialog held in the static field.
        progressDialog = new ProgressDialog(context, R.style.dialog);
        progressDialog.setContentView(R.layout.gaea_progress_unique_dialog);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        LinearLayout rootView = (LinearLayout) progressDialog
                .findViewById(R.id.progressdialog_root);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Stretches the root layout to the width BaseUtil reports.
        params.width = screenWidth;
        rootView.setLayoutParams(params);
        return progressDialog;
    }

    public ProgressDialog setMessage(String strMessage) {
        // Must run before changeMessage, which only updates the text view found here.
        tvMsg = (TextView) progressDialog.findViewById(R.id.progressdialog_text);
        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }
        return progressDialog;
    }

    public void changeMessage(String msg){
        if (tvMsg != null){
            tvMsg.setText(msg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Nothing to animate until createDialog has set the static dialog.
        if (progressDialog == null) {
            return;
        }
        ImageView imageView = (ImageView) progressDialog
                .findViewById(R.id.progressdialog_img);
        // Starts the loading_dialog animation when focus arrives and clears it when focus leaves.
        if (hasFocus == true) {
            /* 开始动画 */
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog);
            imageView.startAnimation(animation);
        } else {
            /* 结束动画 */
            imageView.clearAnimation();
        }
        return;
    }
}
