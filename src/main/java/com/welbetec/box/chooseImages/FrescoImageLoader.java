/*
 * Implements GalleryFinal's ImageLoader by asking Fresco's pipeline to decode a local file and
 * putting the resulting bitmap into the GFImageView, with the default drawable shown until then.
 */
package com.welbetec.box.chooseImages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * GalleryFinal image loader: decodes the local picture with Fresco's pipeline into the GFImageView.
 */
public class FrescoImageLoader implements ImageLoader {

    private Context context;

    public FrescoImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The placeholder stays in place if decoding fails, since onFailureImpl leaves the view
        // untouched.
        imageView.setImageDrawable(defaultDrawable);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)));
        // Both sizes must be positive to request downsampling; a 0 or negative size, e.g. 300 by
        // 0, decodes at the file's own size.
        if (width > 0 && height > 0) builder.setResizeOptions(new ResizeOptions(width, height));
        // Results arrive through the UI-thread executor, so setImageBitmap runs on the main
        // thread.
        Fresco.getImagePipeline().fetchDecodedImage(builder.build(), context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline's bitmap is released after this call, so the view gets a copy.
                if (bitmap != null) imageView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void clearMemoryCache() {
        // Only Fresco's memory caches are cleared; its disk caches are kept.
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
