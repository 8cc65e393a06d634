/*
 * Builds a topic-name dialog through its Builder: the setters record title and button settings,
 * and create() inflates the layout, applies them and keeps the EditText so the Builder can read or
 * set the text afterwards. The positive button passes the dialog to the listener, which then
 * decides whether to dismiss; with no listener the button just closes it. The window is sized to
 * 80% of the screen width.
 */
package com.welbetec.box.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welbetec.box.R;

/**
 * Dialog for entering a topic name; the positive button hands the dialog to its listener.
 */
public class AddTopicDialog extends Dialog {

    public AddTopicDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private int titleId;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Set by create(); each call to create() points it at the newest dialog's field.
         */
        private EditText etTopic;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            this.titleId = resId;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** The text typed so far; null before create(). */
        public String getTopicText() {
            return etTopic == null ? null : etTopic.getText().toString();
        }

        /**
         * Calls before create() are dropped silently, because etTopic is still null.
         */
        public void setTopicText(String text) {
            if (etTopic != null) etTopic.setText(text);
        }

        public AddTopicDialog create() {
            final AddTopicDialog dialog = new AddTopicDialog(context, R.style.MyConfirmDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_topic, null);
            dialog.setContentView(view);
            // A title id of 0, the default, keeps whatever title the layout defines.
            if (titleId != 0) ((TextView) view.findViewById(R.id.title)).setText(titleId);
            etTopic = (EditText) view.findViewById(R.id.et_topic);
            TextView tvOK = (TextView) view.findViewById(R.id.ok);
            if (positiveText != null) tvOK.setText(positiveText);
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here, so the listener must dismiss it, e.g.
                    // after checking getTopicText().
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // On a 1080-pixel-wide screen this gives 864 pixels.
            lp.width = (int) (d.widthPixels * 0.8);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
