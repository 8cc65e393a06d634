/*
 * Binds ImageListViewActivity's pager and page-number label to their views by id, adding no click
 * handlers; unbind sets both fields back to null.
 */
package com.welbetec.box.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welbetec.box.R;

public class ImageListViewActivity$$ViewBinder<T extends com.welbetec.box.ui.activity.ImageListViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, and castView
    // casts to the field's type.
    view = finder.findRequiredView(source, R.id.vp_images, "field 'vp_images'");
    target.vp_images = finder.castView(view, R.id.vp_images, "field 'vp_images'");
    view = finder.findRequiredView(source, R.id.tx_page_num, "field 'tx_page_num'");
    target.tx_page_num = finder.castView(view, R.id.tx_page_num, "field 'tx_page_num'");
  }

  @Override public void unbind(T target) {
    target.vp_images = null;
    target.tx_page_num = null;
  }
}
