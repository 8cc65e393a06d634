/*
 * Wraps GalleryFinal behind an action sheet that lets the user pick photos from the gallery or
 * take one with the camera. Every call to getInstance stores the context, initializes Fresco,
 * creates a FrescoImageLoader, resets the theme and starts a new FunctionConfig.Builder, all held
 * in static fields. chooseImages and chooseSingleImages then configure that shared builder, build
 * a CoreConfig from it, call GalleryFinal.init and show the sheet. The sheet's buttons open the
 * gallery or the camera, and the result goes to the caller's callback. clearGalleryFinal deletes
 * GalleryFinal's cache files and drops the static state, so getInstance must run again before the
 * next selection.
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baoyz.actionsheet.ActionSheet;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.welbetec.box.chooseImages.FrescoImageLoader;

public class ChooseImagesUtil {
    /**
     * Static state set by getInstance and read by both choose methods; clearGalleryFinal sets it
     * back to null.
     */
    static Context context;
    static ChooseImagesUtil mChooseImagesUtil;
    static ImageLoader imageLoader;
    static ThemeConfig themeConfig;
    static FunctionConfig.Builder functionConfigBuilder;

    private ChooseImagesUtil() {
    }

    /**
     * 通过此方法获取 ChooseImagesUtil实例
     *
     * @param context
     * @return
     */
    public static ChooseImagesUtil getInstance(Context context) {
        // The context is replaced on every call, even when the singleton already exists, so the
        // latest caller's context is used for Fresco, the loader and the sheet.
        ChooseImagesUtil.context = context;
        if (mChooseImagesUtil == null) {
            mChooseImagesUtil = new ChooseImagesUtil();
        }
        //初始化Fresco 和 ImageLoader
        initFresco(context);
        initImageLoader(context);
        themeConfig = ThemeConfig.DEFAULT;
        // A fresh builder on each getInstance call drops options left over from an earlier
        // selection.
        functionConfigBuilder = new FunctionConfig.Builder();
        return mChooseImagesUtil;
    }

    /**
     * 发送图片和取消的Botton
     *
     * @param maxChooseImagesNum
     * @param mFragmentManager
     * @param mOnHanlderResultCallback
     */
    public void chooseImages(int maxChooseImagesNum,
                             FragmentManager mFragmentManager,
                             GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // The builder is shared and changed in place, so options set by chooseSingleImages, such
        // as forced square crop, stay in effect here unless getInstance has created a new builder
        // since.
        functionConfigBuilder.setMutiSelectMaxSize(maxChooseImagesNum)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnableCamera(true);
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(context, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(null)
                .setNoAnimcation(false)
                .build();
        // GalleryFinal is re-initialized on every call so the gallery and camera use the
        // configuration just built.
        GalleryFinal.init(coreConfig);
        ActionSheet.createBuilder(context, mFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(
                            ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(
                            ActionSheet actionSheet, int index) {
                        // The index follows the order of setOtherButtonTitles. 0 is the gallery,
                        // opened for multiple selection up to maxChooseImagesNum, and 1 is the
                        // camera. Cancel goes to onDismiss, which does nothing.
                        switch (index) {
                            case 0:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                break;
                        }

                    }
                }).show();
    }

    /**
     * @param mFragmentManager                FragmentActivity 调用 getSupportFragmentManager() 获取
     * @param mOnHanlderResultCallback
     */
    public void chooseSingleImages(
            FragmentManager mFragmentManager,
            GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Requires a square crop and a preview for the single picked or captured image;
        // functionConfig is then built from this builder.
        functionConfigBuilder.setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setForceCrop(true)
                .setEnableCrop(true)
                .setForceCropEdit(true)
                .setEnablePreview(true)
                .build();
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(context, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(null)
                .setNoAnimcation(false)
                .build();
        GalleryFinal.init(coreConfig);
        ActionSheet.createBuilder(context, mFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(
                            ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(
                            ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // Same button order as chooseImages, but the gallery opens for a
                                // single image.
                                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                break;
                        }

                    }
                }).show();
    }


    /**
     * Codes passed to the GalleryFinal open calls to identify which request a result belongs to.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;


    /**
     * 初始化 Fresco
     */
    private static void initFresco(Context context) {
        ImagePipelineConfig frescoConfig = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .build();

        // Fresco is initialized with ARGB_8888 bitmaps on each getInstance call, before
        // FrescoImageLoader is created.
        Fresco.initialize(context, frescoConfig);
    }

    /**
     * 初始化 ImageLoader
     */
    private static void initImageLoader(Context context) {
        imageLoader = new FrescoImageLoader(context);
    }

    /**
     * 需要手动调用此方法 释放GalleryFinal 占用资源
     */
    public static void clearGalleryFinal() {
        // Call this when image selection is finished. Afterwards the static builder is null, so
        // chooseImages or chooseSingleImages cannot run until getInstance is called again.
        GalleryFinal.cleanCacheFile();
        if (mChooseImagesUtil != null) {
            mChooseImagesUtil = null;
        }
        if (themeConfig != null) {
            themeConfig = null;
        }
        if(functionConfigBuilder != null){
            functionConfigBuilder = null;
        }
        context = null;
        imageLoader = null;
    }
}
