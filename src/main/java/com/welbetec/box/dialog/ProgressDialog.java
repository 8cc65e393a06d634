/*
 * Shows a loading dialog with a rotating image and an optional message. createDialog builds it
 * from the progress_unique_dialog layout, stores it in the static field, and sets its root width
 * to the screen width that every constructor copies into a static field. The image animates only
 * while the window has focus.
 */
package com.welbetec.box.dialog;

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
import com.welbetec.box.utils.BaseUtil;

/**
 * 加载数据对话框
 */
public class ProgressDialog extends Dialog {

    /**
     * Single shared instance. createDialog overwrites it with the most recently created dialog.
     */
    private static ProgressDialog progressDialog = null;
    private Context               context        = null;
    private TextView              tvMsg;
    private BaseUtil              app;
    /**
     * Static, so every constructor call overwrites it for all instances with the width BaseUtil
     * reports.
     */
    private static int            screenWidth;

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

    /**
     * 创建对话框
     */
    public static ProgressDialog createDialog(Context context) {
        progressDialog = new ProgressDialog(context, R.style.dialog);
        progressDialog.setContentView(R.layout.progress_unique_dialog);
        // The content view is set first so that findViewById below can find the root; gravity is
        // written directly into the window's attributes object.
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        LinearLayout rootView = (LinearLayout) progressDialog.findViewById(R.id.progressdialog_root);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // The width comes from the constructor that just ran, so the root LinearLayout spans the
        // screen.
        params.width = screenWidth;
        rootView.setLayoutParams(params);
        return progressDialog;
    }

    /**
     * 设置对话框显示信息
     */
    public ProgressDialog setMessage(String strMessage) {
        // The text view is cached here, so changeMessage has an effect only after setMessage has
        // been called. Returns this dialog for chaining.
        tvMsg = (TextView) findViewById(R.id.progressdialog_text);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }

    public void changeMessage(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    /**
     * 设置加载效果
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Returns early when no dialog has been made through createDialog, because the static
        // field is checked rather than this instance.
        if (progressDialog == null) {
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.progressdialog_img);
        // Gaining focus loads loading_dialog and starts it on the image; losing focus clears it,
        // so the spinner runs only while the dialog is in front.
        if (hasFocus) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog);
            imageView.startAnimation(animation);
        } else {
            imageView.clearAnimation();
        }
    }
}
