/*
 * Looks up each view of the information fragment's layout by id, casts it to its field's type,
 * stores it on the target and hooks the retry panel's clicks to the fragment's click method. bind
 * must run after the layout is inflated, and unbind clears the same fields afterwards.
 */
package com.welbetec.box.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_menu, "field 'll_title_menu'");
    target.ll_title_menu = finder.castView(view, R.id.ll_title_menu, "field 'll_title_menu'");
    view = finder.findRequiredView(source, R.id.ll_title_serch, "field 'll_title_serch'");
    target.ll_title_serch = finder.castView(view, R.id.ll_title_serch, "field 'll_title_serch'");
    view = finder.findRequiredView(source, R.id.title_tv_serch, "field 'title_tv_serch'");
    target.title_tv_serch = finder.castView(view, R.id.title_tv_serch, "field 'title_tv_serch'");
    view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    // The description names both the field and the click method because the retry panel serves
    // both, and it is the text of the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data' and method 'click'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // The debouncing listener ignores a click that arrives right after another one, so a double
    // tap on the retry panel triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_zx_content, "field 'vp_zx_content'");
    target.vp_zx_content = finder.castView(view, R.id.vp_zx_content, "field 'vp_zx_content'");
    view = finder.findRequiredView(source, R.id.right_tv_serch, "field 'right_tv_serch'");
    target.right_tv_serch = finder.castView(view, R.id.right_tv_serch, "field 'right_tv_serch'");
  }

  /**
   * Nulls exactly the seven fields set in bind, so the fragment no longer holds these views; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ll_title_menu = null;
    target.ll_title_serch = null;
    target.title_tv_serch = null;
    target.tv_no_data_message = null;
    target.ll_no_data = null;
    target.vp_zx_content = null;
    target.right_tv_serch = null;
  }
}
