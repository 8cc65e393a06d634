/*
 * Downloads a new APK through the system DownloadManager into the public Downloads folder and
 * tracks it in a horizontal progress dialog. downNewApk enqueues the request, saves the download
 * id in the "downloadcomplete" preferences and registers DownloadChangeObserver on the downloads
 * URI. Each change queries the bytes so far and posts UpdateDownloadProgress to handler, which
 * builds the dialog on first use, shows megabytes and, once the bytes reach the total, swaps the
 * cancel button for the install button. Forced mode makes the dialog non-cancelable and exits the
 * process when its negative button is pressed after the download.
 */
package com.welbetec.box.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.welbetec.box.R;

import java.lang.reflect.Field;

public class UpdateNewVersion {
    private android.app.ProgressDialog mProgress;
    /**
     * Id returned by enqueue for the current download; the observer filters on it and the cancel
     * button removes it.
     */
    private long refernece;
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private Handler handler;
    private Context context;
    DownloadManager dManager = null;
    public boolean isForceUpdate = false;
    public boolean isDownFinish = false;
    public boolean isDowning = false;

    public UpdateNewVersion(Context _context, Handler _handler) {
        this.context = _context;
        this.handler = _handler;
    }

    @SuppressWarnings("deprecation")
    public void downNewApk_ForceUpdate(String url) {
        // Set before downNewApk, because UpdateDownloadProgress reads it only when it first builds
        // the dialog.
        this.isForceUpdate = true;
        downNewApk(url);
    }

    //开始下载
    @SuppressWarnings("deprecation")
    public void downNewApk(String url) {
        dManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file name is the text after the last slash, e.g. "a/b/box.apk" gives "box.apk"; a
        // url without a slash is used whole.
        int idx = url.lastIndexOf("/");
        String apkname = url.substring(idx + 1);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkname);
        request.setDescription("宝盒新版本下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        refernece = dManager.enqueue(request);

        SharedPreferences sPreferences = context.getSharedPreferences("downloadcomplete", 0);
        // Persisted so the install button can read the id back from preferences.
        sPreferences.edit().putLong("refernece", refernece).commit();
        DownloadChangeObserver observer = new DownloadChangeObserver(handler);
        // Each call registers a new observer on the downloads URI and its descendants; it
        // unregisters itself when the download completes or its row disappears.
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, observer);
    }

    class Bt2DialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            //安装
            if (isDownFinish) {
                // Reads the saved id, defaulting to 0 when none was stored.
                long refernece = context.getSharedPreferences("downloadcomplete", 0).getLong("refernece", 0);
                Intent intent = new Intent();
                // Broadcasts the system download-complete action with the id, leaving installation
                // to whichever receiver handles it; nothing is sent before the download finishes.
                intent.setAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, refernece);
                if (context != null) {
                    context.sendBroadcast(intent);
                }
            }
        }

    }

    @SuppressWarnings("deprecation")
    class Bt1DialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Before completion the negative button removes the download; afterwards it dismisses
            // the dialog and, in forced mode, exits the process.
            if (!isDownFinish) {
                //取消下载
                dManager.remove(refernece);
            } else {
                dialog.dismiss();
                if (isForceUpdate) {
                    System.exit(-1);
                }
            }
        }
    }

    /**
     * Runs on handler's thread for each observed change. cur and total are bytes shown as whole
     * megabytes by integer division: 5,500,000 of 12,582,912 bytes shows 5M/12M, and a file under
     * 1 MB gets a maximum of 0.
     */
    private void UpdateDownloadProgress(int cur, int total) {
        if (mProgress == null) {
            mProgress = new android.app.ProgressDialog(context);
            mProgress.setIcon(R.mipmap.ic_launcher);
            mProgress.setTitle("更新。。。");
            mProgress.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL); // 设置样式为进度条
            mProgress.setProgressNumberFormat("%dM/%dM"); // 设置进度数字样式

            mProgress.setButton(android.app.ProgressDialog.BUTTON_POSITIVE, "安装", new Bt2DialogListener());
            mProgress.setButton(android.app.ProgressDialog.BUTTON_NEGATIVE, "取消下载", new Bt1DialogListener());

            if (isForceUpdate) {//强制更新
                mProgress.setCancelable(false);
                mProgress.setCanceledOnTouchOutside(false);
                setMShowing(mProgress, false);
            } else {
                mProgress.setCancelable(true);
                mProgress.setCanceledOnTouchOutside(true);
            }
            mProgress.show();
        }
        // The install button stays hidden on every update until the completion branch below shows
        // it.
        mProgress.getButton(android.app.ProgressDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
        mProgress.setMax(total / 1024 / 1024);
        mProgress.setProgress(cur / 1024 / 1024);
        // Both sizes must be positive, so a non-positive total never counts as finished.
        if (cur > 0 && total > 0) {
            if (cur >= total) {
                Log.i("Update", "cur:" + cur + ",total:" + total);
                isDownFinish = true;//下载完成
                mProgress.getButton(android.app.ProgressDialog.BUTTON_NEGATIVE)
                        .setVisibility(View.GONE);
                mProgress.getButton(android.app.ProgressDialog.BUTTON_POSITIVE)
                        .setVisibility(View.VISIBLE);
                setMShowing(mProgress, false);
            }
        }

    }

    /**
     * Walks two levels up from the dialog's class (ProgressDialog, AlertDialog, then Dialog) and
     * writes Dialog's private mShowing field; a missing field or denied access is only logged.
     */
    private void setMShowing(android.app.ProgressDialog dialog, boolean mShowing) {
        try {

            Field field = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            {
                field.set(dialog, mShowing);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    class DownloadChangeObserver extends ContentObserver {

        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Restricts the query to the tracked download id.
            query.setFilterById(refernece);
            DownloadManager dManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            final Cursor cursor = dManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // 文件总大小
                final int fileSizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                // 已下载的大小
                final int bytesDLIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                final int bytesDL = cursor.getInt(bytesDLIdx);
                final int fileSize = cursor.getInt(fileSizeIdx);
                // Once all bytes are in, the observer unregisters but still posts this last update
                // so the dialog reaches its completion branch.
                if (fileSize > 0 && bytesDL >= fileSize) {
                    context.getContentResolver().unregisterContentObserver(this);
                }

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("text", bytesDL + "/" + fileSize);
                        UpdateDownloadProgress(bytesDL, fileSize);
                    }
                });
            } else {
                // No row for the id, e.g. after the download was removed, also stops observing.
                context.getContentResolver().unregisterContentObserver(this);
            }
            // The cursor is closed on both paths.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
