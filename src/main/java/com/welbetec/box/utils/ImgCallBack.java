package com.welbetec.box.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片回调
 *
 */
public interface ImgCallBack {

    /**
     * 请求完图片的回调
     */
    void resultImgCall(ImageView mImagev, Bitmap bm);

}
