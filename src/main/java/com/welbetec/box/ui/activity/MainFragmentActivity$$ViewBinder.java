package com.welbetec.box.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;

public class MainFragmentActivity$$ViewBinder<T extends com.welbetec.box.ui.activity.MainFragmentActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttom_tab_tv_zx, "field 'buttom_tab_tv_zx' and method 'onClick'");
    target.buttom_tab_tv_zx = finder.castView(view, R.id.buttom_tab_tv_zx, "field 'buttom_tab_tv_zx'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_tab_tv_jl, "field 'buttom_tab_tv_jl' and method 'onClick'");
    target.buttom_tab_tv_jl = finder.castView(view, R.id.buttom_tab_tv_jl, "field 'buttom_tab_tv_jl'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_tab_tv_xx, "field 'buttom_tab_tv_xx' and method 'onClick'");
    target.buttom_tab_tv_xx = finder.castView(view, R.id.buttom_tab_tv_xx, "field 'buttom_tab_tv_xx'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_tab_tv_wd, "field 'buttom_tab_tv_wd' and method 'onClick'");
    target.buttom_tab_tv_wd = finder.castView(view, R.id.buttom_tab_tv_wd, "field 'buttom_tab_tv_wd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_tab_tv_xx_xhd, "field 'buttom_tab_tv_xx_xhd'");
    target.buttom_tab_tv_xx_xhd = finder.castView(view, R.id.buttom_tab_tv_xx_xhd, "field 'buttom_tab_tv_xx_xhd'");
    view = finder.findRequiredView(source, R.id.vp_main_content, "field 'vp_main_content'");
    target.vp_main_content = finder.castView(view, R.id.vp_main_content, "field 'vp_main_content'");
  }

  @Override public void unbind(T target) {
    target.buttom_tab_tv_zx = null;
    target.buttom_tab_tv_jl = null;
    target.buttom_tab_tv_xx = null;
    target.buttom_tab_tv_wd = null;
    target.buttom_tab_tv_xx_xhd = null;
    target.vp_main_content = null;
  }
}
