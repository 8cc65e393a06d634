/*
 * Generated binding for ExchangeFragment: bind looks up each required view in source, casts it and
 * stores it on the target, and attaches debounced click handlers that forward to titleOnClick;
 * unbind clears the stored references.
 */
package com.welbetec.box.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class ExchangeFragment$$ViewBinder<T extends com.welbetec.box.ui.fragment.ExchangeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_menu, "field 'll_title_menu'");
    target.ll_title_menu = (LinearLayout) finder.castView(view, R.id.ll_title_menu, "field 'll_title_menu'");
    view = finder.findRequiredView(source, R.id.ll_title_fatie, "field 'll_title_fatie'");
    target.ll_title_fatie = (LinearLayout) finder.castView(view, R.id.ll_title_fatie, "field 'll_title_fatie'");
    // This view both fills a field and gets a click handler, so the same found view is reused for
    // setOnClickListener after the cast.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'll_title_back' and method 'titleOnClick'");
    target.ll_title_back = (LinearLayout) finder.castView(view, R.id.ll_title_back, "field 'll_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_jl_content, "field 'vp_jl_content'");
    target.vp_jl_content = (ViewPager) finder.castView(view, R.id.vp_jl_content, "field 'vp_jl_content'");
    // The post button has no field on the target; only its click is wired, to the same
    // titleOnClick method.
    view = finder.findRequiredView(source, R.id.right_tv_fatie, "method 'titleOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleOnClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared here; the click listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ll_title_menu = null;
    target.ll_title_fatie = null;
    target.ll_title_back = null;
    target.vp_jl_content = null;
  }
}
