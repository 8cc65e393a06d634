/*
 * Connects the user profile screen to its layout. `bind` looks up each view the activity needs by
 * resource id, casts it to the field's type and stores it on the target. It also wires the back
 * button and the three tab layouts to the activity's `onClick` through debouncing listeners.
 * `unbind` clears the same sixteen fields afterwards. `bind` must run after the layout is inflated
 * and before any bound field is read.
 */
package com.welbetec.box.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.box.R;
import com.sxwz.qcodelib.widget.RefreshView;

/**
 * The type parameter lets one binder serve `UserInfoActivity` or any subclass, because it only
 * touches fields declared on `UserInfoActivity`.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup goes through `findRequiredView`, which fails with the given description if the
     * id is not found in `source`, so each of these views must exist in the layout. The
     * description names the field, and for clickable views also the method, so that a failure
     * points at what was expected.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
        target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
        view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
        target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
        view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
        target.img_photo = finder.castView(view, R.id.img_photo, "field 'img_photo'");
        view = finder.findRequiredView(source, R.id.tx_name, "field 'tx_name'");
        target.tx_name = finder.castView(view, R.id.tx_name, "field 'tx_name'");
        view = finder.findRequiredView(source, R.id.tx_juese, "field 'tx_juese'");
        target.tx_juese = finder.castView(view, R.id.tx_juese, "field 'tx_juese'");
        view = finder.findRequiredView(source, R.id.tx_dengji, "field 'tx_dengji'");
        target.tx_dengji = finder.castView(view, R.id.tx_dengji, "field 'tx_dengji'");
        view = finder.findRequiredView(source, R.id.tx_tz_num, "field 'tx_tz_num'");
        target.tx_tz_num = finder.castView(view, R.id.tx_tz_num, "field 'tx_tz_num'");
        view = finder.findRequiredView(source, R.id.tx_pinglun_num, "field 'tx_pinglun_num'");
        target.tx_pinglun_num = finder.castView(view, R.id.tx_pinglun_num, "field 'tx_pinglun_num'");
        view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
        target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
        // The back button is both stored in a field and made clickable. The debouncing listener
        // filters rapid repeat taps before the activity's own 500 ms check in `onClick` sees them,
        // so a tap passes two gates.
        view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onClick'");
        target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
        target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
        // The three tab layouts all forward to the same `target.onClick`, which tells them apart
        // by view id. A new tab needs both a lookup here and a case there.
        view = finder.findRequiredView(source, R.id.layout_tiezi, "field 'layout_tiezi' and method 'onClick'");
        target.layout_tiezi = finder.castView(view, R.id.layout_tiezi, "field 'layout_tiezi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_pinglun, "field 'layout_pinglun' and method 'onClick'");
        target.layout_pinglun = finder.castView(view, R.id.layout_pinglun, "field 'layout_pinglun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_shoucan, "field 'layout_shoucan' and method 'onClick'");
        target.layout_shoucan = finder.castView(view, R.id.layout_shoucan, "field 'layout_shoucan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    }

    /**
     * Nulls exactly the sixteen fields that `bind` filled. The click listeners attached to the
     * views are not removed here.
     */
    @Override public void unbind(T target) {
        target.ll_no_data = null;
        target.tv_no_data_message = null;
        target.img_photo = null;
        target.tx_name = null;
        target.tx_juese = null;
        target.tx_dengji = null;
        target.tx_tz_num = null;
        target.tx_pinglun_num = null;
        target.tv_mid_txt = null;
        target.title_1_tv_left = null;
        target.title_1_tv_right = null;
        target.layout_tiezi = null;
        target.layout_pinglun = null;
        target.layout_shoucan = null;
        target.refresh_view = null;
        target.rv_list = null;
    }
}
