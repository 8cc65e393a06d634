/*
 * Shows and manages the app's dialogs: a spinner progress dialog with a 15-second timeout, a
 * one-button alert, short toasts, and an option picker anchored to the bottom of the screen. A
 * progress flow starts with getProgressDialog, which stores the Activity and the dialog in fields
 * and launches a watcher thread. A worker then posts a Message whose bundle carries a "total"
 * string to handler, which dismisses the dialog and may toast. Otherwise the watcher closes the
 * dialog after the timeout and interrupts the worker. getInstance returns a new object on each
 * call, so handler, the timer and the close methods only see the dialog opened through the same
 * instance. showEditAccountDialog is static and keeps no state.
 */
package com.welbetec.box.dialog;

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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.welbetec.box.R;

/**
 * 自定义的对话框
 */
public class MyDialog {

    /**
     * Value of the "total" bundle entry that makes handler dismiss the dialog and toast the
     * load-succeeded string.
     */
    public static final String PROGRESS_DIALOG_SUCCESS = "OK_CLOSE";//完成的动作
    /**
     * Value of "total" that makes handler dismiss the dialog without a toast; the timeout path
     * also passes it to closeProgressDialog.
     */
    public static final String PROGRESS_DIALOG_CLOSE   = "CLOSE_DIALOG";//超时关闭的动作

    /**
     * 1000 * 15 = 15000 ms that the watcher thread sleeps before forcing the dialog closed.
     */
    private final int timeout = 1000 * 15;//超时关闭时间
    private android.app.ProgressDialog progressDialog;
    private AlertDialog                alertDialog;
    private Activity mContext;

    /**
     * 获取MyDialog的新实例
     */
    public static MyDialog getInstance() {
        return new MyDialog();
    }

    public MyDialog() {
        progressDialog = null;
        alertDialog = null;
    }

    // 主线程Handler
    public Handler handler = new Handler() {
        // Created with the no-argument Handler constructor, so it delivers messages to the Looper
        // of the thread that constructs this MyDialog; workers post their result here to reach the
        // dialog and toasts.
        @Override
        public void handleMessage(Message msg) {
            // Reads the field once into a local and does nothing when no dialog is open, which
            // also means getProgressDialog has set mContext before any toast below uses it. Any
            // value other than the two constants becomes the toast text, so "network error" would
            // dismiss the dialog and toast that text. Unlike closeProgressDialog, these branches
            // leave the progressDialog field set.
            android.app.ProgressDialog dialog = progressDialog;
            if (dialog != null) {
                try {
                    if (msg.getData().get("total").equals(PROGRESS_DIALOG_SUCCESS)) {
                        dialog.dismiss();
                        Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.load_succeed), Toast.LENGTH_SHORT).show();
                    } else if (msg.getData().get("total").equals(PROGRESS_DIALOG_CLOSE)) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext.getApplicationContext(), msg.getData().get("total").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException thrown while dismissing or toasting is printed
                    // and dropped.
                    e.printStackTrace();
                }
            }
        }
    };

    // Dialog等待效果
    public void getProgressDialog(Context context, final Thread thread) {//超时后要停止的线程
        // The cast requires an Activity; mContext is later used by handler for string lookup and
        // toasts.
        mContext = (Activity) context;
        progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("亚克西");
        // Cancelable, so the back key can close the spinner; the field still holds the dialog
        // afterwards.
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The watcher starts after show, so the dialog is already showing when the 15-second
        // countdown begins.
        stopDialogTimer(thread);
    }

    // 关闭Dialog，有参数：返回成功还是超时
    public void closeProgressDialog(String msg) {
        if (progressDialog != null) {
            // Clearing the field makes later handler messages and the watcher's showing check find
            // no dialog, so they do nothing.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // 取消Dialog，无参数
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            // Cancels without clearing the field, so the dialog stays referenced and handler can
            // still dismiss it.
            progressDialog.cancel();
        }
    }

    /**
     * 超时关闭dialog
     */
    private void stopDialogTimer(final Thread thread) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The timeout is armed only when the worker is alive at the moment the watcher
                    // starts; a null or already finished worker means no countdown.
                    if (thread != null && thread.isAlive()) {
                        Thread.sleep(timeout);
                        // After the sleep the dialog is closed only if it is still showing, but
                        // the worker is interrupted either way. If this watcher is interrupted
                        // during the sleep, the exception is printed and both steps are skipped.
                        android.app.ProgressDialog dialog = progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            closeProgressDialog(PROGRESS_DIALOG_CLOSE);
                        }
                        thread.interrupt();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取AlertDialog类型的提示框
     * **/
    public void getAlertDialog(Activity context, String title, String message) {
        // The dialog is kept in alertDialog; the positive button's listener does nothing, so the
        // button closes the dialog through AlertDialog's default button handling.
        alertDialog = new AlertDialog.Builder(context).setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            })
            .show();
    }

    // 获取Toast提示框
    public void getToast(Context context, String title) {
        // Uses the application context, so the toast holds no reference to the passed Activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), title, Toast.LENGTH_SHORT);
        toast.show();
    }
    /*
     * 弹出对话框的 button 点击事件接口.
     */
    public interface DialogClickEventListener
    {
        void onClick(String btnText);
    }
    /**
     *   弹出框：  classfication 分类
     *   1、编辑资料("sex")：性别：男 / 女
     *   2、上传照片("photo")：拍照 / 从手机相册选择
     * **/
    public static void showEditAccountDialog(final Activity instance, String classfication,
                                        final DialogClickEventListener listener)
    {
        final Dialog dlg = new Dialog(instance,R.style.DialogTheme_ChangeUgc);


        // Each row's tag is its own label, so this listener forwards the label to the caller when
        // it matches one of six known strings. It then closes the dialog whether or not the label
        // matched.
        OnClickListener onBtnClick = new OnClickListener(){
            @Override
            public void onClick(View v) {
                String text = (v.getTag() == null) ? "" : v.getTag().toString();
                if( instance.getString(R.string.man).equals(text)){
                     listener.onClick(text );
                }else if(instance.getString(R.string.woman).equals(text)){
                     listener.onClick(text);
                }else if(instance.getString(R.string.attach_take_pic).equals(text)){
                    listener.onClick(text);
                }else if(instance.getString(R.string.select_from_photo).equals(text)){
                    listener.onClick(text);
                }else if(instance.getString(R.string.video_local).equals(text)){
                    listener.onClick(text);
                }else  if(instance.getString(R.string.external_connection).equals(text)){
                    listener.onClick(text);
                }
                dlg.dismiss();
            }
        };
        // "sex" gives the man and woman labels; "photo" gives the take-picture and
        // select-from-album labels.
        String[] array = null;
        if(classfication.equals("sex")){
             array = new String[]{instance.getString(R.string.man),
                    instance.getString(R.string.woman)};
        }else if(classfication.equals("photo")){
             array = new String[]{instance.getString(R.string.attach_take_pic),
                    instance.getString(R.string.select_from_photo)};
        }

        LayoutInflater inflater = (LayoutInflater)instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.my_dialog, null);
        // A minimum width of 10000 px is wider than the screen, so the layout stretches as wide as
        // the dialog window allows.
        layout.setMinimumWidth(10000);
        LinearLayout content_list = (LinearLayout)layout.findViewById(R.id.content_list);

        Button btn_cancel = (Button)layout.findViewById(R.id.btn_cancel);

        btn_cancel.setBackgroundColor(instance.getResources().getColor(R.color.white));
        btn_cancel.setTextColor(instance.getResources().getColor(R.color.black));
        btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        // findViewById on a view returns that view when the id is its own, so this listener is
        // attached to btn_cancel itself and only dismisses.
        btn_cancel.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });


        DisplayMetrics dm = instance.getResources().getDisplayMetrics();
        float density = dm.density;
        // Row height is 45 dp converted to pixels, for example 45 × 2.0 = 90 px at density 2.0;
        // dividers are 1 px tall.
        int height = (int)(45 * density);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, height);
        LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        for(int i=0; i<array.length; i++){
                String text = array[i];
                ImageView iv = new ImageView(instance);
                iv.setBackgroundResource(R.color.item_line_gray);
                iv.setLayoutParams(params2);


                TextView btn = new TextView(instance);
                 btn.setGravity(Gravity.CENTER);
                 btn.setText(text);
                 btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                 btn.setTextColor(instance.getResources().getColor(R.color.black));
                 btn.setBackgroundColor(instance.getResources().getColor(R.color.white));
                 btn.setTag(text);
                 btn.setOnClickListener(onBtnClick);
                 btn.setLayoutParams(params);
                // A divider goes before every row except the first, so two labels yield row,
                // divider, row.
                if (i == 0) {
                    content_list.addView(btn);
                } else{
                    content_list.addView(iv);
                    content_list.addView(btn);
                }
        }

        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Gravity BOTTOM anchors the window to the bottom edge, and the x and y offsets are taken
        // from that edge; onWindowAttributesChanged then applies the edited attributes.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);

        // Touching outside the panel closes it without calling the listener.
        dlg.setCanceledOnTouchOutside(true);

        dlg.setContentView(layout);
        dlg.show();
    }
}
