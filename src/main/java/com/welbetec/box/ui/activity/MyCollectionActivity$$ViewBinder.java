/*
 * Binds MyCollectionActivity's title bar, tab row and ViewPager to its fields with ButterKnife.
 * bind finds each required view by id in source, casts it to the field's type, stores it on
 * target, and routes clicks on the left title to onClick. unbind nulls the same five fields.
 */
package com.welbetec.box.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
        target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
        // The left title is the only view given a listener. The debouncing wrapper drops repeat
        // taps until the main thread has handled the first one, so onClick, which finishes the
        // activity, runs once.
        view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onClick'");
        target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
        target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
        view = finder.findRequiredView(source, R.id.ll_title_menu, "field 'll_title_menu'");
        target.ll_title_menu = finder.castView(view, R.id.ll_title_menu, "field 'll_title_menu'");
        view = finder.findRequiredView(source, R.id.vp_jl_content, "field 'vp_jl_content'");
        target.vp_jl_content = finder.castView(view, R.id.vp_jl_content, "field 'vp_jl_content'");
    }

    @Override
    public void unbind(T target) {
        target.tv_mid_txt = null;
        target.title_1_tv_left = null;
        target.title_1_tv_right = null;
        target.ll_title_menu = null;
        target.vp_jl_content = null;
    }
}
