/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): the base fragment. */
package com.sxwz.qcodelib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sxwz.qcodelib.utils.ToastUtil;

import java.util.List;

import butterknife.ButterKnife;

/**
 * The root view is inflated from getLayoutResource() once, bound with ButterKnife and kept across
 * onDestroyView/onCreateView; initData() runs in onViewCreated after it is first made.
 * The binding is released in onDestroy.
 */
public abstract class ZFragment extends Fragment {

    private ZFragmentActivity mZFragmentActivity;
    private View rootView;
    private boolean newRoot;

    protected abstract int getLayoutResource();

    protected void initData() {
    }

    public void setmZFragmentActivity(ZFragmentActivity activity) {
        mZFragmentActivity = activity;
    }

    public ZFragmentActivity getmZFragmentActivity() {
        if (mZFragmentActivity == null && getActivity() instanceof ZFragmentActivity) {
            mZFragmentActivity = (ZFragmentActivity) getActivity();
        }
        return mZFragmentActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            ButterKnife.bind(this, rootView);
            newRoot = true;
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (newRoot) {
            newRoot = false;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        if (rootView != null) ButterKnife.unbind(this);
        rootView = null;
        super.onDestroy();
    }

    /** Passes back to the host activity. */
    public void onBackPressed() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    public void $toast(String msg, boolean isRight) {
        ToastUtil.showToast(getActivity(), msg, isRight);
    }

    public void $toast(int resId, boolean isRight) {
        ToastUtil.showToast(getActivity(), resId, isRight);
    }

    public void $startActivity(Class<?> cls) {
        startActivity(intent(cls, null));
    }

    public void $startActivity(Class<?> cls, Bundle extras) {
        startActivity(intent(cls, extras));
    }

    public void $startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(intent(cls, extras), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) intent.putExtras(extras);
        return intent;
    }

    public static void listClear(List<?> list) {
        if (list != null) list.clear();
    }

    public static boolean listIsEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
