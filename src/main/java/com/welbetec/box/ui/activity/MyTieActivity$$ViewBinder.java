/*
 * Looks up each required view of MyTieActivity in the given source by resource id, casts it into
 * the matching target field, and wires both title-bar text views to onTitleClick. unbind later
 * clears the same seven fields, so bind must run first.
 */
package com.welbetec.box.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;
import com.sxwz.qcodelib.widget.RefreshView;

public class MyTieActivity$$ViewBinder<T extends MyTieActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent, and the quoted description names the field in
   * that error. castView then converts the view to the field's declared type, so a layout whose
   * view has another type fails here at bind time rather than later at use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left' and method 'onTitleClick'");
    target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the next
    // main-loop pass. A fast double tap on either title view therefore calls onTitleClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right' and method 'onTitleClick'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding the views. The click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_mid_txt = null;
    target.title_1_tv_left = null;
    target.title_1_tv_right = null;
    target.ll_no_data = null;
    target.tv_no_data_message = null;
    target.rvList = null;
    target.refreshView = null;
  }
}
