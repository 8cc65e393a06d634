/*
 * Binds MyInfoActivity's title bar, avatar, nickname and sex views to their fields by id and
 * attaches click handlers. The left title button calls onClick_left; the photo, nickname and sex
 * rows are looked up only to get a listener and are not stored. unbind nulls the six fields but
 * leaves the listeners attached.
 */
package com.welbetec.box.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class MyInfoActivity$$ViewBinder<T extends com.welbetec.box.ui.activity.MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if the layout lacks the id, so the
    // layout must contain all nine ids used here.
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    // The description names both the field and the method bound to this view.
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onClick_left'");
    target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    // Debounced: taps coming in quick succession are filtered before onClick_left.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick_left(view);
        }
      });
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
    target.img_photo = finder.castView(view, R.id.img_photo, "field 'img_photo'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'tx_name'");
    target.tx_name = finder.castView(view, R.id.tx_name, "field 'tx_name'");
    view = finder.findRequiredView(source, R.id.tx_sex, "field 'tx_sex'");
    target.tx_sex = finder.castView(view, R.id.tx_sex, "field 'tx_sex'");
    // The three rows share onClick_info, told apart by view id.
    DebouncingOnClickListener rowClick = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick_info(view);
      }
    };
    view = finder.findRequiredView(source, R.id.layout_photo, "method 'onClick_info'");
    view.setOnClickListener(rowClick);
    view = finder.findRequiredView(source, R.id.layout_nickname, "method 'onClick_info'");
    view.setOnClickListener(rowClick);
    view = finder.findRequiredView(source, R.id.layout_sex, "method 'onClick_info'");
    view.setOnClickListener(rowClick);
  }

  /**
   * Clears the six stored fields; the rows never had fields.
   */
  @Override public void unbind(T target) {
    target.tv_mid_txt = null;
    target.title_1_tv_left = null;
    target.title_1_tv_right = null;
    target.img_photo = null;
    target.tx_name = null;
    target.tx_sex = null;
  }
}
