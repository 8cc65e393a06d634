/*
 * Wires MessageFragment's view fields and click handlers to an inflated layout. bind looks up each
 * id under source through the finder, which uses the quoted description when a required view is
 * absent. It casts the view to the field's type and stores it on the target. Three views also get
 * debounced click listeners that pass the clicked view to fragment methods. unbind clears the same
 * twelve fields so the fragment stops holding views once its layout is gone.
 */
package com.welbetec.box.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;
import com.sxwz.qcodelib.widget.RefreshView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup while view still holds that view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    // The description names both the field and the handler because this view is also a click
    // target.
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right' and method 'onBottomClick_delAll'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    // The debouncing base class drops clicks that arrive in quick succession, so a double tap
    // opens one delete-all dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomClick_delAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.layout_no_content_tip, "field 'layout_no_content_tip'");
    target.layout_no_content_tip = finder.castView(view, R.id.layout_no_content_tip, "field 'layout_no_content_tip'");
    view = finder.findRequiredView(source, R.id.layout_callback, "field 'layout_callback'");
    target.layout_callback = finder.castView(view, R.id.layout_callback, "field 'layout_callback'");
    view = finder.findRequiredView(source, R.id.edit_commend_place_new, "field 'editCommendlaytou'");
    target.editCommendlaytou = finder.castView(view, R.id.edit_commend_place_new, "field 'editCommendlaytou'");
    view = finder.findRequiredView(source, R.id.buttom_bar_layout, "field 'buttom_bar_layout' and method 'onBottomClick'");
    target.buttom_bar_layout = finder.castView(view, R.id.buttom_bar_layout, "field 'buttom_bar_layout'");
    // Tapping the bottom bar calls onBottomClick, which hides the bar and shows the comment editor
    // container in its place.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_send, "field 'comment_send' and method 'onBottomClick_Send'");
    target.comment_send = finder.castView(view, R.id.comment_send, "field 'comment_send'");
    // The send button forwards to onBottomClick_Send, which acts only once a row has been picked
    // as reply target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomClick_Send(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.tv_no_data_message, "field 'tv_no_data_message'");
    target.tv_no_data_message = finder.castView(view, R.id.tv_no_data_message, "field 'tv_no_data_message'");
  }

  /**
   * Must clear exactly the fields bind assigned; a field added to bind but left out here would
   * keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_mid_txt = null;
    target.title_1_tv_left = null;
    target.title_1_tv_right = null;
    target.rvList = null;
    target.refreshView = null;
    target.layout_no_content_tip = null;
    target.layout_callback = null;
    target.editCommendlaytou = null;
    target.buttom_bar_layout = null;
    target.comment_send = null;
    target.ll_no_data = null;
    target.tv_no_data_message = null;
  }
}
