package com.welbetec.third.easemob.activity;

import android.app.Activity;

/**
 * 环信界面的基类
 */
public class BaseActivity extends Activity {
}
