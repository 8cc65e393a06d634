/*
 * Binds the layout views of ExchangeTieDetailsActivity to its fields and routes their clicks to
 * its two handlers. bind looks each view up by id, casts it into the matching field and attaches
 * click listeners; unbind clears the same eight fields.
 */
package com.welbetec.box.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;
import com.sxwz.qcodelib.widget.RefreshView;

public class ExchangeTieDetailsActivity$$ViewBinder<T extends ExchangeTieDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source and puts the quoted description into
   * its error, so every id here must exist in the activity layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right' and method 'onTitleClick'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    // DebouncingOnClickListener passes a click on to doClick and drops rapid repeat clicks, so one
    // tap reaches onTitleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // The comment text field is both a bound field and a click target; together with
    // buttom_bar_layout and tv_comment_submit it sends every bottom-bar tap to onBottomClick.
    view = finder.findRequiredView(source, R.id.et_info_comment, "field 'et_info_comment' and method 'onBottomClick'");
    target.et_info_comment = finder.castView(view, R.id.et_info_comment, "field 'et_info_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    view = finder.findRequiredView(source, R.id.edit_commend_place_new, "field 'editCommendlaytou'");
    target.editCommendlaytou = finder.castView(view, R.id.edit_commend_place_new, "field 'editCommendlaytou'");
    // The left title view and the two bottom views below get only a listener, with no field, so
    // nothing needs clearing for them in unbind.
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "method 'onTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_bar_layout, "method 'onBottomClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_submit, "method 'onBottomClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_1_tv_right = null;
    target.ll_no_data = null;
    target.tv_no_data_message = null;
    target.rvList = null;
    target.refreshView = null;
    target.et_info_comment = null;
    target.tv_mid_txt = null;
    target.editCommendlaytou = null;
  }
}
