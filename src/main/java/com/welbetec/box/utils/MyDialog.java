/*
 * Gathers dialog helpers for an activity: a spinner progress dialog that is closed either by
 * messages sent to handler or by a watchdog thread after 15 seconds, a one-button alert, toasts,
 * and a static bottom sheet of sex or photo-source choices. getProgressDialog must run first,
 * since it sets both the dialog and the activity that handler uses for toasts; until then handler
 * ignores every message. showEditAccountDialog shares no state with the instance methods and
 * reports the tapped label through DialogClickEventListener.
 */
package com.welbetec.box.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbetec.box.R;

public class MyDialog {

    /**
     * Value of the "total" bundle entry that makes handler dismiss the dialog without a toast.
     */
    public static final String PROGRESS_DIALOG_CLOSE = "CLOSE_DIALOG";
    /**
     * Value of the "total" bundle entry that makes handler dismiss the dialog and toast the
     * load_succeed string.
     */
    public static final String PROGRESS_DIALOG_SUCCESS = "OK_CLOSE";
    /**
     * Milliseconds the watchdog in stopDialogTimer sleeps before closing the dialog and
     * interrupting the worker.
     */
    private final int timeout = 15000;
    private android.app.ProgressDialog progressDialog = null;
    private AlertDialog alertDialog = null;
    private Activity mContext;
    /**
     * Built without a Looper argument, so it handles messages on the thread that constructed this
     * MyDialog. Every message dismisses the dialog; any "total" value other than the two constants
     * is shown as toast text. Unlike closeProgressDialog, it leaves progressDialog set.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (progressDialog == null)
                return;
            try {
                if (msg.getData().get("total").equals(PROGRESS_DIALOG_SUCCESS)) {
                    progressDialog.dismiss();
                    Toast.makeText(mContext.getApplicationContext(),
                            mContext.getString(R.string.load_succeed), Toast.LENGTH_SHORT).show();
                } else if (msg.getData().get("total").equals(PROGRESS_DIALOG_CLOSE)) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(mContext.getApplicationContext(), msg.getData().get("total").toString(),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns a fresh object on each call, so every caller has its own dialog, handler and
     * activity reference.
     */
    public static MyDialog getInstance() {
        return new MyDialog();
    }

    // 进度条
    public void getProgressDialog(Context context, final Thread thread) {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        mContext = (Activity) context;
        progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("亚克西");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Starts the watchdog for the worker thread; a null or already finished thread gets none.
        stopDialogTimer(thread);
    }

    public void closeProgressDialog(String msg) {
        if (progressDialog != null) {
            // Clearing the field makes later handler messages and a pending watchdog find no
            // dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null) {
            // Uses cancel rather than dismiss and keeps the field, so handler messages still reach
            // this dialog.
            progressDialog.cancel();
        }
    }

    /**
     * Checks the worker once, sleeps for timeout, then closes the dialog if still showing and
     * interrupts the worker either way. Example: a worker still running at 15000 ms has its
     * spinner closed and is interrupted; one that ends at 5000 ms is still interrupted at 15000
     * ms, which does nothing to a finished thread.
     */
    private void stopDialogTimer(final Thread thread) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (thread == null || !thread.isAlive()) {
                        return;
                    }
                    sleep(timeout);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        closeProgressDialog(PROGRESS_DIALOG_CLOSE);
                    }
                    thread.interrupt();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 警报框
    public void getAlertDialog(Activity context, String title, String message) {
        // The positive button's listener is empty; the AlertDialog closes itself after the click.
        alertDialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    public void getToast(Context context, String title) {
        Toast toast = Toast.makeText(context.getApplicationContext(), title, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Callback for showEditAccountDialog; receives the text of the option the user tapped.
     */
    public interface DialogClickEventListener {
        void onClick(String value);
    }

    // 修改性别和头像提示框
    public static void showEditAccountDialog(final Activity instance, String type, final DialogClickEventListener listener) {
        // Builds the option rows for type, shows them as a bottom-aligned dialog, and calls
        // listener only when one of the known labels is tapped; cancel and outside taps just
        // dismiss.
        final Dialog dlg = new Dialog(instance, R.style.DialogTheme_ChangeUgc);

        // Shared by every option row: the row's tag holds its label, which is matched against the
        // known strings and passed unchanged to listener before the dialog closes.
        View.OnClickListener onBtnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "";
                if (v.getTag() == null)
                    text = "";
                else
                    text = v.getTag().toString();

                if (instance.getString(R.string.man).equals(text)) {
                    // 男
                    listener.onClick(text);
                } else if (instance.getString(R.string.woman).equals(text)) {
                    // 女
                    listener.onClick(text);
                } else if (instance.getString(R.string.attach_take_pic).equals(text)) {
                    // 拍照
                    listener.onClick(text);
                } else if (instance.getString(R.string.select_from_photo).equals(text)) {
                    // 从相册选择
                    listener.onClick(text);
                } else if (instance.getString(R.string.video_local).equals(text)) {
                    listener.onClick(text);
                } else if (instance.getString(R.string.external_connection).equals(text)) {
                    listener.onClick(text);
                }
                dlg.dismiss();
            }
        };
        String[] array = null;
        // "sex" yields the man and woman labels, "photo" the attach_take_pic and select_from_photo
        // labels.
        if (type.equals("sex")) {
            array = new String[]{instance.getString(R.string.man), instance.getString(R.string.woman)};
        } else if (type.equals("photo")) {
            array = new String[]{instance.getString(R.string.attach_take_pic), instance.getString(R.string.select_from_photo)};
        }

        LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_my, null);
        layout.setMinimumWidth(10000);

        LinearLayout content_list = (LinearLayout) layout
                .findViewById(R.id.content_list);

        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        btn_cancel.setBackgroundColor(instance.getResources().getColor(R.color.white));
        btn_cancel.setTextColor(instance.getResources().getColor(R.color.black));
        btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // findViewById on a view checks the view itself first, so this sets the cancel button's
        // own listener.
        btn_cancel.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        DisplayMetrics displayMetrics = instance.getResources().getDisplayMetrics();
        // 45 dp in pixels: density 2.0 gives 90 px rows, density 3.0 gives 135 px.
        int px = (int) (displayMetrics.density * 45);

        LinearLayout.LayoutParams radiobtnparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
        // One-pixel-high view used as a divider between option rows.
        LinearLayout.LayoutParams ImageViewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Rows are added in order with a divider before each row but the first; two labels give
        // button, divider, button.
        for (int i = 0; i < array.length; i++) {
            String text = array[i];
            ImageView iv = new ImageView(instance);
            iv.setBackgroundResource(R.color.white);
            iv.setLayoutParams(ImageViewparam);
            TextView btn = new TextView(instance);
            btn.setGravity(Gravity.CENTER);
            btn.setText(text);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btn.setTextColor(instance.getResources().getColor(R.color.black));
            btn.setBackgroundColor(instance.getResources().getColor(R.color.white));
            btn.setTag(text);
            btn.setOnClickListener(onBtnClick);
            btn.setLayoutParams(radiobtnparam);
            if (i == 0) {
                content_list.addView(btn);
            } else {
                content_list.addView(iv);
                content_list.addView(btn);
            }
        }


        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        // Bottom gravity anchors the sheet to the lower edge; x and y act as offsets relative to
        // that gravity.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
    }
}
