/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): the base activity. */
package com.sxwz.qcodelib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sxwz.qcodelib.utils.AndroidBug5497Workaround;
import com.sxwz.qcodelib.utils.AppManager;
import com.sxwz.qcodelib.utils.ToastUtil;

import butterknife.ButterKnife;

/**
 * onCreate: getLayoutId() (subclasses set the flags in it), setContentView, ButterKnife.bind,
 * then initView(), setListener(), initData().
 */
public abstract class ZActivity extends FragmentActivity implements View.OnClickListener {

    /** true: the layout is resized above the soft keyboard. */
    protected boolean assistActivity;
    /** Swipe-back flag; no swipe-back gesture is provided here. */
    protected boolean isSideBack = true;
    /** false: full screen, no status bar. */
    protected boolean isShowSystemUI = true;
    private long lastClickTime;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void setListener() {
    }

    protected void initData() {
    }

    /** Called from onResume. */
    protected void ZonResume() {
    }

    /** Called from onClick. */
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = getLayoutId();
        if (!isShowSystemUI) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(layoutId);
        ButterKnife.bind(this);
        if (assistActivity) {
            AndroidBug5497Workaround.assistActivity((FrameLayout) findViewById(android.R.id.content));
        }
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZonResume();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void $toast(String msg) {
        ToastUtil.showToast(this, msg, true);
    }

    public void $toast(String msg, boolean isRight) {
        ToastUtil.showToast(this, msg, isRight);
    }

    public void $toast(int resId, boolean isRight) {
        ToastUtil.showToast(this, resId, isRight);
    }

    public void $finish() {
        finish();
    }

    public void $startActivity(Class<?> cls) {
        $startActivity(cls, null);
    }

    public void $startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    /** The intent's extras, never null. */
    public Bundle $getIntentExtra() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    /** true when the click may act: not within 500 ms of the last one allowed. */
    public boolean fastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) return false;
        lastClickTime = now;
        return true;
    }
}
