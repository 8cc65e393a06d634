/*
 * Wires an ExchangeChildFragment's view fields to the views in an inflated layout, and releases
 * them again. bind looks up each required view by resource id in source, casts it to the field's
 * type and stores it on the target. The btn_sign view also gets a debouncing click listener that
 * forwards to target.click. unbind nulls the same twelve fields, so bind must have run before any
 * of them is used.
 */
package com.welbetec.box.ui.fragment.Exchange;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class ExchangeChildFragment$$ViewBinder<T extends com.welbetec.box.ui.fragment.Exchange.ExchangeChildFragment> implements ButterKnife.ViewBinder<T> {
        /**
         * The local view is reused for every lookup. findRequiredView is the library's required
         * lookup, and the description string names the field in its failure message when an id is
         * missing.
         */
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
                target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
                view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
                target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
                view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
                target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
                view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
                target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
                // This description names both the field and the click method, because this one
                // view backs both.
                view = finder.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'click'");
                target.btn_sign = finder.castView(view, R.id.btn_sign, "field 'btn_sign'");
                ((View) view).setOnClickListener(
                        new DebouncingOnClickListener() {
                            // DebouncingOnClickListener filters out rapid repeated clicks and then
                            // calls doClick. The clicked view is passed on so click can switch on
                            // its id.
                            @Override public void doClick(
                                    android.view.View p0
                            ) {
                                target.click(p0);
                            }
                        });
                view = finder.findRequiredView(source, R.id.tv_lv_name, "field 'tv_lv_name'");
                target.tv_lv_name = finder.castView(view, R.id.tv_lv_name, "field 'tv_lv_name'");
                view = finder.findRequiredView(source, R.id.tv_current_exp, "field 'tv_current_exp'");
                target.tv_current_exp = finder.castView(view, R.id.tv_current_exp, "field 'tv_current_exp'");
                view = finder.findRequiredView(source, R.id.tv_lv_exp, "field 'tv_lv_exp'");
                target.tv_lv_exp = finder.castView(view, R.id.tv_lv_exp, "field 'tv_lv_exp'");
                view = finder.findRequiredView(source, R.id.tv_lv_num, "field 'tv_lv_num'");
                target.tv_lv_num = finder.castView(view, R.id.tv_lv_num, "field 'tv_lv_num'");
                view = finder.findRequiredView(source, R.id.iv_exp, "field 'iv_exp'");
                target.iv_exp = finder.castView(view, R.id.iv_exp, "field 'iv_exp'");
                view = finder.findRequiredView(source, R.id.ll_exp_press, "field 'll_exp_press'");
                target.ll_exp_press = finder.castView(view, R.id.ll_exp_press, "field 'll_exp_press'");
                view = finder.findRequiredView(source, R.id.sign_in_desk_layout, "field 'sign_in_desk_layout'");
                target.sign_in_desk_layout = finder.castView(view, R.id.sign_in_desk_layout, "field 'sign_in_desk_layout'");
        }

        /**
         * Clears exactly the fields that bind assigned. The click listener set on btn_sign is not
         * removed here, so it stays on that view.
         */
        @Override public void unbind(T target) {
                target.ll_no_data = null;
                target.tv_no_data_message = null;
                target.rvList = null;
                target.refreshView = null;
                target.btn_sign = null;
                target.tv_lv_name = null;
                target.tv_current_exp = null;
                target.tv_lv_exp = null;
                target.tv_lv_num = null;
                target.iv_exp = null;
                target.ll_exp_press = null;
                target.sign_in_desk_layout = null;
        }
}
