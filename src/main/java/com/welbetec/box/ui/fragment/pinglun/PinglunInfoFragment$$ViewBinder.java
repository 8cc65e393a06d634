/*
 * Looks up the four views the fragment's code touches (the empty-state panel and its text, the
 * list and the pull-to-refresh container) in the inflated source and stores them in the fragment's
 * fields; unbind sets the same fields back to null.
 */
package com.welbetec.box.ui.fragment.pinglun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbetec.box.R;
import com.sxwz.qcodelib.widget.RefreshView;

public class PinglunInfoFragment$$ViewBinder<T extends PinglunInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails with an error naming the field if the id
    // is absent, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    target.ll_no_data = null;
    target.tv_no_data_message = null;
    target.rvList = null;
    target.refreshView = null;
  }
}
