/*
 * Connects SettingActivity's annotated fields and click handlers to the views of its layout
 * through ButterKnife. bind looks up every required view by id in the source and casts it into the
 * matching field of the target. Click-bound views get a debouncing listener that forwards to the
 * activity's method, and unbind clears the same ten fields. bind must run after the layout is set
 * and before the activity reads any of these fields.
 */
package com.welbetec.box.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class SettingActivity$$ViewBinder<T extends com.welbetec.box.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onClick_left'");
    target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    // The back-arrow text view forwards clicks to onClick_left, which closes the screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick_left(view);
        }
      });
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    view = finder.findRequiredView(source, R.id.set_notification_checkbox, "field 'set_notification_checkbox'");
    target.set_notification_checkbox = finder.castView(view, R.id.set_notification_checkbox, "field 'set_notification_checkbox'");
    view = finder.findRequiredView(source, R.id.set_callback_checkbox, "field 'set_callback_checkbox'");
    target.set_callback_checkbox = finder.castView(view, R.id.set_callback_checkbox, "field 'set_callback_checkbox'");
    view = finder.findRequiredView(source, R.id.set_sll_checkbox, "field 'set_sll_checkbox'");
    target.set_sll_checkbox = finder.castView(view, R.id.set_sll_checkbox, "field 'set_sll_checkbox'");
    view = finder.findRequiredView(source, R.id.layout_qlhc, "field 'layout_qlhc' and method 'onClick1'");
    target.layout_qlhc = finder.castView(view, R.id.layout_qlhc, "field 'layout_qlhc'");
    // The clear-cache, about and logout rows all share onClick1, which tells them apart by view
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick1(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_about, "field 'layout_about' and method 'onClick1'");
    target.layout_about = finder.castView(view, R.id.layout_about, "field 'layout_about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick1(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_logout, "field 'layout_logout' and method 'onClick1'");
    target.layout_logout = finder.castView(view, R.id.layout_logout, "field 'layout_logout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick1(view);
        }
      });
    // The cache-size label gets no listener; the activity writes the current cache size into it
    // itself.
    view = finder.findRequiredView(source, R.id.txt_fc_num, "field 'txt_fc_num'");
    target.txt_fc_num = finder.castView(view, R.id.txt_fc_num, "field 'txt_fc_num'");
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_mid_txt = null;
    target.title_1_tv_left = null;
    target.title_1_tv_right = null;
    target.set_notification_checkbox = null;
    target.set_callback_checkbox = null;
    target.set_sll_checkbox = null;
    target.layout_qlhc = null;
    target.layout_about = null;
    target.layout_logout = null;
    target.txt_fc_num = null;
  }
}
