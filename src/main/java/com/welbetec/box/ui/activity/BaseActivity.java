/*
 * Abstract base activity for screens built on ZActivity. It prepares preference helpers and a
 * loading dialog before the parent onCreate, and tears the dialog and helper state down on
 * destroy.
 */
package com.welbetec.box.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbetec.box.dialog.ProgressDialog;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.ChooseImagesUtil;
import com.welbetec.box.utils.EditCommentView;
import com.welbetec.box.utils.SetTopSharePreHelper;
import com.sxwz.qcodelib.base.ZActivity;
import com.sxwz.qcodelib.utils.Utils;

public abstract class BaseActivity extends ZActivity  {

    public BaseActivity mContext;
    public BaseSharedPreferenceHelper mSP;
    public SetTopSharePreHelper upSP;

    private ProgressDialog mLoadingDialog;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstaneState) {
        mContext = this;
        assistActivity = false;

        //fresco 初始化处理
        Fresco.initialize(Utils.getContext());

        mSP = new BaseSharedPreferenceHelper(this);
        upSP = new SetTopSharePreHelper(this);
        // The helpers and the dialog are created before super.onCreate, so they already exist when
        // that call runs.
        mLoadingDialog = ProgressDialog.createDialog(this);
        super.onCreate(savedInstaneState);

    }

    public void loadingDialogDismiss() {
        // Dialog calls are skipped once the dialog has been released.
        if (mLoadingDialog == null) return;
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void loadingDialogShow() {
        // A finishing activity can no longer show a dialog window, so the request is dropped.
        if (isFinishing()) return;
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before its reference is cleared, so it does not outlive the
        // activity's window.
        loadingDialogDismiss();
        mLoadingDialog = null;
        // These static clear calls run on every destroy of any subclass.
        ChooseImagesUtil.clearGalleryFinal();
        EditCommentView.clear();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
