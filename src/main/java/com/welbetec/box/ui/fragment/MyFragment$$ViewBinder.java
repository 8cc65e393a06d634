/*
 * Binds the eighteen annotated view fields of MyFragment to views found by id in the given source,
 * and later clears them. bind looks up each view, casts it to its field's type and stores it on
 * the fragment. The six clickable rows also get listeners: three call onClick_tps and three call
 * onClick_pfs, where the fragment branches on the view id. unbind sets every field that bind
 * assigned back to null, so the fragment keeps no view references after it.
 */
package com.welbetec.box.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;
import com.welbetec.third.view.CircleImageView;

/**
 * T is bounded by MyFragment so the binder can write the fragment's package-private fields
 * directly, without reflection.
 */
public class MyFragment$$ViewBinder<T extends com.welbetec.box.ui.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout, and the quoted text
    // names the field in that failure message. castView then converts the View to the field's
    // declared type, such as TextView here.
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    target.tv_mid_txt = finder.castView(view, R.id.tv_mid_txt, "field 'tv_mid_txt'");
    view = finder.findRequiredView(source, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    target.title_1_tv_left = finder.castView(view, R.id.title_1_tv_left, "field 'title_1_tv_left'");
    view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
    target.img_photo = finder.castView(view, R.id.img_photo, "field 'img_photo'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'tx_name'");
    target.tx_name = finder.castView(view, R.id.tx_name, "field 'tx_name'");
    view = finder.findRequiredView(source, R.id.tx_juese, "field 'tx_juese'");
    target.tx_juese = finder.castView(view, R.id.tx_juese, "field 'tx_juese'");
    view = finder.findRequiredView(source, R.id.tx_dengji, "field 'tx_dengji'");
    target.tx_dengji = finder.castView(view, R.id.tx_dengji, "field 'tx_dengji'");
    // The description names both the field and the click method, so a missing view reports both
    // uses of the id.
    view = finder.findRequiredView(source, R.id.layout_tiezi, "field 'layout_tiezi' and method 'onClick_tps'");
    target.layout_tiezi = finder.castView(view, R.id.layout_tiezi, "field 'layout_tiezi'");
    // The listener goes on the same view object that was just cast into layout_tiezi. Butter
    // Knife's debouncing listener drops repeat clicks until it re-enables itself, and this runs
    // before the fragment's own isFastClick check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All three rows in this group share onClick_tps, and the fragment tells them apart by
          // p0.getId().
          target.onClick_tps(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_pinglun, "field 'layout_pinglun' and method 'onClick_tps'");
    target.layout_pinglun = finder.castView(view, R.id.layout_pinglun, "field 'layout_pinglun'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick_tps(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_shoucan, "field 'layout_shoucan' and method 'onClick_tps'");
    target.layout_shoucan = finder.castView(view, R.id.layout_shoucan, "field 'layout_shoucan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick_tps(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_tz_num, "field 'tx_tz_num'");
    target.tx_tz_num = finder.castView(view, R.id.tx_tz_num, "field 'tx_tz_num'");
    view = finder.findRequiredView(source, R.id.tx_pinglun_num, "field 'tx_pinglun_num'");
    target.tx_pinglun_num = finder.castView(view, R.id.tx_pinglun_num, "field 'tx_pinglun_num'");
    view = finder.findRequiredView(source, R.id.tx_sc_num, "field 'tx_sc_num'");
    target.tx_sc_num = finder.castView(view, R.id.tx_sc_num, "field 'tx_sc_num'");
    // The profile, feedback and settings rows are wired the same way but route to onClick_pfs.
    view = finder.findRequiredView(source, R.id.layout_personal, "field 'layout_personal' and method 'onClick_pfs'");
    target.layout_personal = finder.castView(view, R.id.layout_personal, "field 'layout_personal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick_pfs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_fankui, "field 'layout_fankui' and method 'onClick_pfs'");
    target.layout_fankui = finder.castView(view, R.id.layout_fankui, "field 'layout_fankui'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick_pfs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_set, "field 'layout_set' and method 'onClick_pfs'");
    target.layout_set = finder.castView(view, R.id.layout_set, "field 'layout_set'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick_pfs(p0);
        }
      });
    // layout_info and layout_no_login get no listener, because the fragment only switches their
    // visibility.
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layout_info'");
    target.layout_info = finder.castView(view, R.id.layout_info, "field 'layout_info'");
    view = finder.findRequiredView(source, R.id.layout_no_login, "field 'layout_no_login'");
    target.layout_no_login = finder.castView(view, R.id.layout_no_login, "field 'layout_no_login'");
  }

  /**
   * unbind nulls all eighteen fields in the same order that bind assigned them.
   */
  @Override
  public void unbind(T target) {
    target.tv_mid_txt = null;
    target.title_1_tv_left = null;
    target.title_1_tv_right = null;
    target.img_photo = null;
    target.tx_name = null;
    target.tx_juese = null;
    target.tx_dengji = null;
    target.layout_tiezi = null;
    target.layout_pinglun = null;
    target.layout_shoucan = null;
    target.tx_tz_num = null;
    target.tx_pinglun_num = null;
    target.tx_sc_num = null;
    target.layout_personal = null;
    target.layout_fankui = null;
    target.layout_set = null;
    target.layout_info = null;
    target.layout_no_login = null;
  }
}
