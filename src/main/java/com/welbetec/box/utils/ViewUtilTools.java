/*
 * Styles a TextView as a small white-on-colour badge: a red "管理员" badge for any non-zero is_admin,
 * otherwise an orange "Lv." badge.
 */
package com.welbetec.box.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 视图工具: 用户等级标签
 */
public class ViewUtilTools {

    /**
     * 显示等级 "Lv.N", 管理员 (is_admin != 0) 显示 "管理员"
     */
    public static void setUserLevel(TextView tv, String user_level, int is_admin) {
        if (tv == null) {
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * tv.getResources().getDisplayMetrics().density);
        // Admin status wins over the level. An empty or null user_level shows as "Lv.1". The
        // corner radius is 4 dp.
        if (is_admin != 0) {
            tv.setText("管理员");
            bg.setColor(Color.parseColor("#F25A5A"));
        } else {
            tv.setText("Lv." + (TextUtils.isEmpty(user_level) ? "1" : user_level));
            bg.setColor(Color.parseColor("#FFA726"));
        }
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundDrawable(bg);
    }
}
