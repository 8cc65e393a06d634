/*
 * Shows a title, a message and two buttons, with all texts passed to the constructor and applied
 * when the dialog is first created. Both buttons share one click handler that reports OK or reject
 * through ClickListenerInterface; only when no listener has been set does a tap dismiss the
 * dialog. The window width is set to 80% of the screen width.
 */
package com.welbetec.box.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welbetec.box.R;

/**
 * Confirm dialog with a title, a message and two buttons. The buttons only call the listener;
 * callers dismiss the dialog themselves.
 */
public class ConfirmDialogWithTwoTitle extends Dialog {

    private Context context;
    private String title;
    private String message;
    private String okText;
    private String cancelText;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doOK();

        void doReject();
    }

    /** The clear-cache confirmation. */
    public ConfirmDialogWithTwoTitle(Context context) {
        // Defaults to the clear-cache wording: title, question, then the OK and cancel labels.
        this(context, "清理缓存", "确定要清理缓存吗？", "确定", "取消");
    }

    public ConfirmDialogWithTwoTitle(Context context, String title, String message, String okText, String cancelText) {
        super(context, R.style.MyConfirmDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are inflated here rather than in the constructor, so the texts and handlers are in
        // place on the first show.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_two_title, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        TextView tvOK = (TextView) view.findViewById(R.id.ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel);
        tvOK.setText(okText);
        tvCancel.setText(cancelText);
        tvOK.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For example, a screen 720 pixels wide gives a 576-pixel dialog.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Without a listener, either button closes the dialog; with one, neither button
            // dismisses it and the caller must do so.
            if (clickListenerInterface == null) {
                dismiss();
            } else if (v.getId() == R.id.ok) {
                clickListenerInterface.doOK();
            } else {
                clickListenerInterface.doReject();
            }
        }
    }
}
