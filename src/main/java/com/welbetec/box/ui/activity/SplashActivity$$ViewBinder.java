/*
 * Binds SplashActivity's iv_splash field to the required splash image view through ButterKnife on
 * bind, and clears the field on unbind.
 */
package com.welbetec.box.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welbetec.box.R;

public class SplashActivity$$ViewBinder<T extends com.welbetec.box.ui.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'iv_splash'");
    target.iv_splash = finder.castView(view, R.id.iv_splash, "field 'iv_splash'");
  }

  /**
   * Only the field is cleared; the view itself is left as it is.
   */
  @Override public void unbind(T target) {
    target.iv_splash = null;
  }
}
