/*
 * ButterKnife view binder for CollectionExchangeFragment. bind looks up each of eleven layout
 * views by resource id in the given source and assigns it, cast to the field's type, to the
 * matching fragment field. unbind sets all of those fields back to null. findRequiredView fails at
 * bind time if any of these ids is absent from the layout, so every bound view must exist in the
 * inflated layout.
 */
package com.welbetec.box.ui.fragment.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbetec.box.R;
import com.sxwz.qcodelib.widget.RefreshView;

/**
 * The binder is generic over subclasses of the fragment, so a subclass reuses the same field
 * wiring.
 */
public class CollectionExchangeFragment$$ViewBinder<T extends CollectionExchangeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The field names passed as the last argument appear only in the error raised when a view is
   * missing or has the wrong type. They are not used to find the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each view is found first and then cast to the field's
    // declared type.
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.tv_lv_name, "field 'tv_lv_name'");
    target.tv_lv_name = finder.castView(view, R.id.tv_lv_name, "field 'tv_lv_name'");
    view = finder.findRequiredView(source, R.id.tv_current_exp, "field 'tv_current_exp'");
    target.tv_current_exp = finder.castView(view, R.id.tv_current_exp, "field 'tv_current_exp'");
    view = finder.findRequiredView(source, R.id.tv_lv_exp, "field 'tv_lv_exp'");
    target.tv_lv_exp = finder.castView(view, R.id.tv_lv_exp, "field 'tv_lv_exp'");
    view = finder.findRequiredView(source, R.id.tv_lv_num, "field 'tv_lv_num'");
    target.tv_lv_num = finder.castView(view, R.id.tv_lv_num, "field 'tv_lv_num'");
    view = finder.findRequiredView(source, R.id.iv_exp, "field 'iv_exp'");
    target.iv_exp = finder.castView(view, R.id.iv_exp, "field 'iv_exp'");
    view = finder.findRequiredView(source, R.id.ll_exp_press, "field 'll_exp_press'");
    target.ll_exp_press = finder.castView(view, R.id.ll_exp_press, "field 'll_exp_press'");
    view = finder.findRequiredView(source, R.id.sign_in_desk_layout, "field 'sign_in_desk_layout'");
    target.sign_in_desk_layout = finder.castView(view, R.id.sign_in_desk_layout, "field 'sign_in_desk_layout'");
  }

  /**
   * Clears every bound field so the fragment holds no references to views after its layout is torn
   * down. After this, any code that reads these fields before the next bind sees null.
   */
  @Override
  public void unbind(T target) {
    target.ll_no_data = null;
    target.tv_no_data_message = null;
    target.rvList = null;
    target.refreshView = null;
    target.tv_lv_name = null;
    target.tv_current_exp = null;
    target.tv_lv_exp = null;
    target.tv_lv_num = null;
    target.iv_exp = null;
    target.ll_exp_press = null;
    target.sign_in_desk_layout = null;
  }
}
