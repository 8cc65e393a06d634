/* Stand-in for GalleryFinal's ImageLoader interface (not served by any registry here): what the app's FrescoImageLoader
 * implements. The system picker shows its own thumbnails, so nothing here calls it. */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
