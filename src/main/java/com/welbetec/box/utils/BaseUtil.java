/*
 * Static helpers for screen width, network state, relative time text, one-decimal numbers, hiding
 * the keyboard, and opening the login and post-detail screens. getInstance keeps one shared
 * instance and the first non-null Context it is given, and reads the screen width from that
 * Context once.
 */
package com.welbetec.box.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welbetec.box.http.entity.TieRsEntity;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.LoginActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具类: 屏幕信息、网络判断、时间显示、页面跳转
 */
public class BaseUtil {
    /** 帖子详情页的请求码, 详情页返回 35421 时列表合并计数 */
    private static final int REQUEST_TIE_DETAIL = 53241;

    private static BaseUtil instance;
    protected static Context context;
    private static int screenWidth;

    protected BaseUtil() {
    }

    /**
     * The Context is stored only while none is held, so later calls with another Context do not
     * replace it. The width is read again on each call while it is still 0, for example when the
     * first call passed null.
     */
    public static BaseUtil getInstance(Context c) {
        if (instance == null) {
            instance = new BaseUtil();
        }
        if (context == null) {
            context = c;
        }
        if (screenWidth == 0) {
            initDeviceInfo();
        }
        return instance;
    }

    /**
     * 读取屏幕宽度
     */
    protected static void initDeviceInfo() {
        if (context != null) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context c) {
        if (c == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 把秒级时间戳 (如 "1461245064") 转成 "刚刚" / "N分钟前" / "N小时前" / "N天前" / 日期
     */
    public static String getTimeStr(String time) {
        long seconds;
        try {
            // trim sits inside the try, so a null or non-numeric input is handed back unchanged
            // instead of throwing.
            seconds = Long.parseLong(time.trim());
        } catch (Exception e) {
            return time;
        }
        // Example: a timestamp 7,500 s in the past gives a diff of 7500, which is at least 3600
        // but under 86400, so the result is "2小时前". A future timestamp gives a negative diff and
        // reads as "刚刚".
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        // From 30 days (2,592,000 s) on, the absolute date is shown, formatted in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /**
     * 保留一位小数
     */
    public static String format1(double value) {
        // DecimalFormat uses half-even rounding and the default locale's separator: 3.14159 gives
        // "3.1" and 2.25 gives "2.2".
        return new DecimalFormat("0.0").format(value);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputMethod(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 跳转到登录页
     */
    public static void skip2Login(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * 打开帖子详情
     */
    public static void skipToTieDetailPost(Activity activity, TieRsEntity tie) {
        activity.startActivityForResult(getTieDetailIntent(activity, tie), REQUEST_TIE_DETAIL);
    }

    public static void skipToTieDetailPost(Fragment fragment, TieRsEntity tie) {
        fragment.startActivityForResult(getTieDetailIntent(fragment.getActivity(), tie), REQUEST_TIE_DETAIL);
    }

    /**
     * The detail screen receives only tie.post_id, under "post_id"; tie must not be null.
     */
    private static Intent getTieDetailIntent(Context c, TieRsEntity tie) {
        Intent intent = new Intent(c, ExchangeTieDetailsActivity.class);
        intent.putExtra("post_id", tie.post_id);
        return intent;
    }
}
