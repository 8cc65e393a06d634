/*
 * Builds a centred short toast whose view is a rounded, 80%-opaque black text box with orange or
 * white text; the caller still has to call show().
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义提示 (经验增加、每日上限等)
 */
public class MyToast {

    /**
     * @param isRight true 为醒目样式 (橙色文字), false 为普通样式
     */
    public static Toast makeText(Context context, String text, boolean isRight) {
        // The padding (24 dp at the sides, 12 dp top and bottom) and the 8 dp corner radius are
        // multiplied by density so they keep their size across screen densities.
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(isRight ? Color.parseColor("#FFB400") : Color.WHITE);
        int pad = (int) (12 * density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        tv.setBackgroundDrawable(bg);

        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
