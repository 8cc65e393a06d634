/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): the pull-down header of RefreshView. */
package com.sxwz.qcodelib.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A line of text that follows the pull: pulling, far enough to release, working. */
public class DefaultHeader extends TextView {

    private final String[] texts;

    public DefaultHeader(Context context) {
        this(context, new String[]{"下拉刷新", "松开刷新", "正在刷新..."});
    }

    protected DefaultHeader(Context context, String[] texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        onState(0);
    }

    /** 0 pulling, 1 released would act, 2 working. */
    public void onState(int state) {
        setText(texts[state]);
    }
}
