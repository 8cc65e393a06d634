/*
 * Lazily created singleton that sets up Universal Image Loader once and offers helpers to show or
 * fetch images. The first call to getInstance stores the context, calls initDeviceInfo and runs
 * initImageLoader. initImageLoader adds an unlimited disk cache under external storage when it is
 * mounted. displayImage and getBitmapImage both use the shared ImageLoader instance, and
 * changeImageLoader tears that instance down and rebuilds it with the same settings.
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class BaseAndroidUtil extends BaseUtil {
    private static BaseAndroidUtil app;
    public static final String error_icon = "default_icon";
    public static final String fail_icon = "default_icon";

    private BaseAndroidUtil() {
    }

    public static BaseAndroidUtil getInstance(Context c) {
        // Only the first call does setup; later calls return the same object and ignore their
        // Context argument, so the first caller's context is the one kept.
        if (app == null) {
            app = new BaseAndroidUtil();
            context = c;
            initDeviceInfo();
            initImageLoader("default_icon");
        }
        return app;
    }

    private static File getCacheFileDir() {
        File file = null;
        // When external storage is not mounted this returns null, and initImageLoader then builds
        // its configuration without a disk cache.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = Environment.getExternalStorageDirectory();
            file = new File(dir, "odin");
        }
        return file;
    }

    /**
     * Last value passed to changeImageLoader, starting at 0; a call with the same value does
     * nothing.
     */
    private static int type = 0;

    private static void initImageLoader(String default_icon) {
        DisplayImageOptions imageDefaultOpt = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).build();
        File cacheDir = getCacheFileDir();
        ImageLoaderConfiguration config;
        if (cacheDir != null) {
            config = new ImageLoaderConfiguration
                    .Builder(context)
                    .defaultDisplayImageOptions(imageDefaultOpt).discCache(new UnlimitedDiskCache(cacheDir)).build();
        } else {
            config = new ImageLoaderConfiguration
                    .Builder(context)
                    .defaultDisplayImageOptions(imageDefaultOpt).build();
        }
        ImageLoader.getInstance().init(config);
    }

    public static void changeImageLoader(int t) {
        // For any new value, both branches destroy the current loader and call initImageLoader
        // again before recording the value. For example, 0 then 1 rebuilds once, and a second 1
        // does nothing.
        if (t != type) {
            if (t == 1) {
                ImageLoader.getInstance().destroy();
                initImageLoader("default_icon");
            } else {
                ImageLoader.getInstance().destroy();
                initImageLoader("default_icon");
            }
            type = t;
        }
    }

    private static ImageLoadingListener image_listener = null;

    private static ImageLoadingListener getImageListener() {

        // One listener is created on first use and shared by every displayImage call. Only
        // completion does any work, repainting the target view.
        if (image_listener == null) {
            image_listener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri,
                                            View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri,
                                              View view, Bitmap loadedImage) {
                    view.postInvalidate();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            };
        }
        return image_listener;
    }

    public boolean displayImage(String url, ImageView im) {
        boolean result;
        if (url != null) {
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }
            ImageLoader.getInstance().displayImage(url, im,
                    getImageListener());
            result = true;
        } else
            result = false;
        return result;
    }

    /**
     * 根据 url 获取 图片 bitmap
     *
     * @param url
     * @return
     */
    public static Bitmap getBitmapImage(String url) {
        Bitmap bitmap = null;
        // Only URLs ending in one of these suffixes are loaded; anything else, or null, returns
        // null. loadImageSync blocks the calling thread until the image is ready.
        if (url != null && (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif")
                || url.endsWith(".jpeg") || url.endsWith("/360") || url.endsWith("/720"))) {
            bitmap = ImageLoader.getInstance().loadImageSync(url);
        }
        return bitmap;
    }

    public void slidingToggle() {
        // Sends a broadcast with this action through the stored context; what happens depends on
        // the receivers registered for it.
        Intent intent = new Intent("com.taoshij.sliding");
        context.sendBroadcast(intent);
    }

}
