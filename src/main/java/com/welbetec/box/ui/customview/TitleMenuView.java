/*
 * A tab-style header item, made of a label and an underline, whose look follows its selected
 * state. When selected it shows the underline and colors the label with the yellow list; when not
 * selected it hides the underline and uses the light gray list.
 */
package com.welbetec.box.ui.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetec.box.R;

/**
 * 自定义的头部复用控件。实现状态切换。
 */
public class TitleMenuView extends LinearLayout {
    private TextView tv_text;
    private TextView tv_line;
    ColorStateList yellow;
    ColorStateList gred;

    public TitleMenuView(Context context) {
        super(context);

        // Inflated with this view as root, so the label and the line become its direct children
        // before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.custom_title_menu, this);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_line = (TextView) findViewById(R.id.tv_line);
        Resources resource = context.getResources();

        yellow = resource.getColorStateList(R.color.txt_yellow);
        gred = resource.getColorStateList(R.color.light_gray);
    }

    public void setMenuText(String text) {
        tv_text.setText(text);
    }

    public void setTextBackgroundResource(@DrawableRes int resid) {
        tv_text.setBackgroundResource(resid);
    }

    public void setLineBackgroundResource(@DrawableRes int resid) {
        tv_line.setBackgroundResource(resid);
    }

    @Override
    public void setSelected(boolean selected) {

        // Selection is passed to both children, so their state-list backgrounds follow it too.
        tv_text.setSelected(selected);
        tv_line.setSelected(selected);


        if (selected) {
            tv_line.setVisibility(View.VISIBLE);
            if (yellow != null)
                tv_text.setTextColor(yellow);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the label does not shift when
            // selection changes.
            tv_line.setVisibility(View.INVISIBLE);
            if (gred != null)
                tv_text.setTextColor(gred);
        }
    }
}
