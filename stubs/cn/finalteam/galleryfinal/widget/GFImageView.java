/* Stand-in for GalleryFinal's GFImageView (not served by any registry here): the image view type of ImageLoader.displayImage. */
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
