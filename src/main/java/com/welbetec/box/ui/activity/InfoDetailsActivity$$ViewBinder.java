/*
 * Connects the article detail screen's layout to its fields and click handlers. bind looks up each
 * required view by id from source and casts it into the matching field of target. Four views get
 * both a field and a debouncing click listener, six get only a field, and five get only a
 * listener. Each listener forwards the clicked view to onTitleClick or onCommentClick, and those
 * methods then switch on the view id. unbind nulls the same ten fields.
 */
package com.welbetec.box.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbetec.box.R;
import com.welbetec.box.ui.customview.ScrollViewListView;
import com.sxwz.qcodelib.widget.RefreshView;
import com.tencent.smtt.sdk.WebView;

/**
 * Generic in T, so the binder also serves subclasses of InfoDetailsActivity, which keep the same
 * fields and handler methods.
 */
public class InfoDetailsActivity$$ViewBinder<T extends InfoDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: ButterKnife's findRequiredView throws when an id is absent from
     * the inflated layout, so bind must run only after the layout exists. The description strings
     * appear only in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_1_tv_right, "field 'title_1_tv_right' and method 'onTitleClick'");
        target.title_1_tv_right = finder.castView(view, R.id.title_1_tv_right, "field 'title_1_tv_right'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so rapid double taps reach onTitleClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onTitleClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_collection, "field 'tv_collection' and method 'onTitleClick'");
        target.tv_collection = finder.castView(view, R.id.tv_collection, "field 'tv_collection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onTitleClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ding, "field 'tv_ding' and method 'onTitleClick'");
        target.tv_ding = finder.castView(view, R.id.tv_ding, "field 'tv_ding'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onTitleClick(p0);
            }
        });
        // et_info_comment is typed as a TextView, not an editable field; tapping it opens the
        // comment editor through onCommentClick.
        view = finder.findRequiredView(source, R.id.et_info_comment, "field 'et_info_comment' and method 'onCommentClick'");
        target.et_info_comment = finder.castView(view, R.id.et_info_comment, "field 'et_info_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommentClick(p0);
            }
        });
        // From here to the next group, views are only stored. The WebView, refresh container,
        // comment list, editor host and video container need no listener here.
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'refreshView'");
        target.refreshView = finder.castView(view, R.id.pull_to_refresh, "field 'refreshView'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.list_view, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.edit_commend_place_new, "field 'editCommendlaytou'");
        target.editCommendlaytou = finder.castView(view, R.id.edit_commend_place_new, "field 'editCommendlaytou'");
        view = finder.findRequiredView(source, R.id.rl_info_detail, "field 'rl_info_detail'");
        target.rl_info_detail = finder.castView(view, R.id.rl_info_detail, "field 'rl_info_detail'");
        view = finder.findRequiredView(source, R.id.videoContainer, "field 'videoContainer'");
        target.videoContainer = finder.castView(view, R.id.videoContainer, "field 'videoContainer'");
        // The remaining views are only wired for clicks and are not kept in fields, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.title_1_tv_left, "method 'onTitleClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onTitleClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_comment_submit, "method 'onCommentClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommentClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.comment_send, "method 'onCommentClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommentClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.commend, "method 'onCommentClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommentClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_commend_use_for_hidden, "method 'onCommentClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommentClick(p0);
            }
        });
    }

    /**
     * Drops the activity's references to the bound views. Listeners stay attached to the views
     * themselves, and the views are not detached from the hierarchy.
     */
    @Override public void unbind(T target) {
        target.title_1_tv_right = null;
        target.tv_collection = null;
        target.tv_ding = null;
        target.et_info_comment = null;
        target.mWebView = null;
        target.refreshView = null;
        target.rvList = null;
        target.editCommendlaytou = null;
        target.rl_info_detail = null;
        target.videoContainer = null;
    }
}
