/*
 * Connects MyAboutBoxActivity's layout views to its fields and click methods through ButterKnife.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * target; it also wires the left title to onClick_left and the version row to onClick_version.
 * unbind clears the same six fields so the activity stops holding the views.
 */
package com.welbetec.box.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class MyAboutBoxActivity$$ViewBinder<T extends MyAboutBoxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description if the id is absent from source, so
        // a layout missing any of these views fails here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
        target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
        view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onClick_left'");
        target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
        // The debouncing wrapper ignores further taps on bound views until the main thread has run
        // its queued re-enable step. A quick double tap on the back title therefore calls
        // onClick_left once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick_left(view);
            }
        });
        view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
        target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
        view = finder.findRequiredView(source, R.id.layout_version, "field 'layout_version' and method 'onClick_version'");
        target.layout_version = finder.castView(view, R.id.layout_version, "field 'layout_version'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick_version(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_new, "field 'tx_new'");
        target.tx_new = finder.castView(view, R.id.tx_new, "field 'tx_new'");
        view = finder.findRequiredView(source, R.id.box_version, "field 'box_version'");
        target.box_version = finder.castView(view, R.id.box_version, "field 'box_version'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind remain attached to the
        // views.
        target.tv_mid_txt = null;
        target.title_1_tv_left = null;
        target.title_1_tv_right = null;
        target.layout_version = null;
        target.tx_new = null;
        target.box_version = null;
    }
}
