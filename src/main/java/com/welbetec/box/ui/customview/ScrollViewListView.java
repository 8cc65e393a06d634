/*
 * Defines a RecyclerView subclass that adds no behaviour of its own; each of its three
 * constructors passes its arguments straight to the matching RecyclerView constructor.
 */
package com.welbetec.box.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScrollViewListView extends RecyclerView{


    public ScrollViewListView(Context context) {
        super(context);
    }

    public ScrollViewListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
