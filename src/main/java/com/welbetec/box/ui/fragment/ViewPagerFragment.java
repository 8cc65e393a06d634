package com.welbetec.box.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sxwz.qcodelib.base.ZFragment;
import com.welbetec.box.dialog.ProgressDialog;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.SetTopSharePreHelper;

/**
 * Base of the pages shown in a ViewPager. Visibility comes from setUserVisibleHint and is passed on
 * only once the view exists and initData has run: onFragmentFirstVisible once, then
 * onFragmentVisibleChange on every change. ZFragment keeps the root view, so the first-visible
 * work is not repeated when the pager recreates the view.
 */
public abstract class ViewPagerFragment extends ZFragment {

    protected BaseSharedPreferenceHelper mSP;
    protected SetTopSharePreHelper upSP;

    private ProgressDialog mLoadingDialog;
    private boolean viewReady;
    private boolean firstVisibleDone;
    private boolean shownVisible;

    /** The page is shown for the first time (lazy loading). */
    protected void onFragmentFirstVisible() {
    }

    /** The page comes on screen (true) or leaves it (false). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mSP == null) mSP = new BaseSharedPreferenceHelper(context);
        if (upSP == null) upSP = new SetTopSharePreHelper(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        dispatchVisible(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady) dispatchVisible(isVisibleToUser);
    }

    private void dispatchVisible(boolean visible) {
        if (visible && !firstVisibleDone) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
        if (visible != shownVisible) {
            shownVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        loadingDialogDismiss();
        mLoadingDialog = null;
        // ZFragment drops the root view here, so a new view starts over.
        firstVisibleDone = false;
        shownVisible = false;
        super.onDestroy();
    }

    public void loadingDialogShow() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (mLoadingDialog == null) mLoadingDialog = ProgressDialog.createDialog(getActivity());
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /** May be called from the HTTP thread: Dialog.dismiss posts itself to the UI thread. */
    public void loadingDialogDismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
