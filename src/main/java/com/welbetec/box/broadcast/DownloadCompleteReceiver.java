/*
 * Starts the package installer when a download finishes, but only for the one download whose id
 * was stored earlier; every other completion broadcast is ignored.
 */
package com.welbetec.box.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Installs the new version UpdateNewVersion downloaded: its download id is kept in the prefs
 * "downloadcomplete" under "refernece" and comes with DownloadManager.ACTION_DOWNLOAD_COMPLETE.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A broadcast without an id yields -1 and an unset preference yields 0, so neither case
        // matches and nothing is installed.
        if (id != context.getSharedPreferences("downloadcomplete", 0).getLong("refernece", 0)) {
            return;
        }
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apk = dManager.getUriForDownloadedFile(id);
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a receiver's context, and the read
            // grant lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}
