/*
 * Shows a splash image, then after three seconds opens MainFragmentActivity and finishes itself.
 * initData picks a random picture from a comma-separated list saved under start_pic. It falls back
 * to the bundled splash image when the list is empty or loading fails, and both paths schedule the
 * delayed move. onDestroy cancels the timer, so a screen closed early does not launch the next
 * one.
 */
package com.welbetec.box.ui.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.Bind;

import com.welbetec.box.R;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.NativeSharePrefHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    @Bind(R.id.iv_splash)
    ImageView iv_splash;
    private NativeSharePrefHelper nativeSP;
    /**
     * Holds the single delay timer so that onDestroy can cancel it.
     */
    private Timer timer;
    public String start_pic = "start_pic";
    @Override
    protected int getLayoutId() {
        // Both BaseActivity flags are turned off here, while the layout id is being requested.
        isSideBack = false;
        isShowSystemUI = false;
        return R.layout.activity_splash;
    }

    private BaseAndroidUtil base_util;
    @Override
    protected void initData() {
        super.initData();

        nativeSP = NativeSharePrefHelper.getInstance(this);
        base_util = BaseAndroidUtil.getInstance(this);
        String pictures = nativeSP.getNativeParams(start_pic);
        if ((pictures).contentEquals("")){
            iv_splash.setImageResource(R.mipmap.splash);
            EnterOnDelay();
        }else {
            try {
                // Example: a stored value of a,b,c splits into three entries, and nextInt(3) picks
                // index 0, 1 or 2 with equal chance.
                String[] pic = pictures.split(",");
                Random random = new Random();
                int index = random.nextInt(pic.length);
                base_util.displayImage(pic[index],iv_splash);
            }catch (Exception e){
                iv_splash.setImageResource(R.mipmap.splash);
                e.printStackTrace();
            }
            EnterOnDelay();
        }
    }

    private void EnterOnDelay() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainFragmentActivity.class);
                SplashActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                SplashActivity.this.startActivity(intent);

                SplashActivity.this.finish();
            }
        };
        timer = new Timer();
        // The task runs 3000 ms after scheduling on the Timer's own thread, not the UI thread. The
        // next screen is started and this one finished from there, unless this screen was
        // destroyed first.
        timer.schedule(timerTask, 3000); //3秒后进入主界面
    }



    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);    //统计页面
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



}
