/*
 * Connects the fragment's four view fields to the inflated layout. bind looks up each required
 * view by resource id, casts it to the field's type and assigns it. unbind sets the same four
 * fields back to null, so the fragment no longer holds those views after teardown.
 */
package com.welbetec.box.ui.fragment.pinglun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbetec.box.R;
import com.sxwz.qcodelib.widget.RefreshView;

public class PinglunExchangeFragment$$ViewBinder<T extends PinglunExchangeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings describe each field, so the finder can name it when a required view is
   * absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.ll_no_data = null;
    target.tv_no_data_message = null;
    target.rvList = null;
    target.refreshView = null;
  }
}
