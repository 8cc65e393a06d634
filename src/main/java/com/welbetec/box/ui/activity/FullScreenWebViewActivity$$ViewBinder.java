/*
 * Binds FullScreenWebViewActivity's title bar and WebView fields to their views by id and wires
 * the left title button to onClick_left; unbind clears the four fields again.
 */
package com.welbetec.box.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class FullScreenWebViewActivity$$ViewBinder<T extends com.welbetec.box.ui.activity.FullScreenWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id; castView
    // then casts to the field's type.
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onClick_left'");
    target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    // Passes taps to onClick_left, filtering repeats that come in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick_left(view);
        }
      });
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'web_view'");
    target.web_view = finder.castView(view, R.id.web_view, "field 'web_view'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.tv_mid_txt = null;
    target.title_1_tv_left = null;
    target.title_1_tv_right = null;
    target.web_view = null;
  }
}
