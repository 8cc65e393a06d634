/*
 * Connects MyInfoNewNameActivity's six view fields to views in its layout and routes three of them
 * to click methods using ButterKnife's ViewBinder contract. bind finds each view by id, casts it
 * to the field's type and stores it on the target. For the left title, save and delete views it
 * also sets a listener that forwards to onClick_left, onClick_save or onClick_del_but. unbind
 * clears the same six fields.
 */
package com.welbetec.box.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class MyInfoNewNameActivity$$ViewBinder<T extends com.welbetec.box.ui.activity.MyInfoNewNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and the text argument names
    // the field in that error, so a layout without one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onClick_left'");
    target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on the back view calls onClick_left only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick_left(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    view = finder.findRequiredView(source, R.id.title_1_tv_save, "field 'title_1_tv_save' and method 'onClick_save'");
    target.title_1_tv_save = finder.castView(view, R.id.title_1_tv_save, "field 'title_1_tv_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick_save(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.del_but, "field 'del_but' and method 'onClick_del_but'");
    target.del_but = finder.castView(view, R.id.del_but, "field 'del_but'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick_del_but(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tv_mid_txt = null;
    target.title_1_tv_left = null;
    target.title_1_tv_right = null;
    target.title_1_tv_save = null;
    target.del_but = null;
    target.editText = null;
  }
}
