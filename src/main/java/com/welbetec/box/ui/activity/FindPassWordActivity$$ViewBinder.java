/*
 * Binds FindPassWordActivity's eleven view fields to their layout ids and clears them again. bind
 * looks up each id in source through the finder, which reports the quoted field description when a
 * view is missing, then casts the view to the field's declared type. unbind sets the same eleven
 * fields back to null so the activity stops referencing its views. The generic bound lets this one
 * binder serve subclasses of the activity too.
 */
package com.welbetec.box.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbetec.box.R;

public class FindPassWordActivity$$ViewBinder<T extends FindPassWordActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: a missing id is reported using the field name given as the last
    // argument, rather than returning null.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    // castView returns the view already typed for the assigned field, so the TextView, EditText,
    // Button and RelativeLayout fields each get their own type without an explicit cast.
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tv_skip'");
    target.tv_skip = finder.castView(view, R.id.tv_skip, "field 'tv_skip'");
    view = finder.findRequiredView(source, R.id.my_new_pass, "field 'my_new_pass'");
    target.my_new_pass = finder.castView(view, R.id.my_new_pass, "field 'my_new_pass'");
    view = finder.findRequiredView(source, R.id.my_renew_pass, "field 'my_renew_pass'");
    target.my_renew_pass = finder.castView(view, R.id.my_renew_pass, "field 'my_renew_pass'");
    view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
    target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
    view = finder.findRequiredView(source, R.id.my_code, "field 'my_code'");
    target.my_code = finder.castView(view, R.id.my_code, "field 'my_code'");
    view = finder.findRequiredView(source, R.id.my_getcode, "field 'my_getcode'");
    target.my_getcode = finder.castView(view, R.id.my_getcode, "field 'my_getcode'");
    view = finder.findRequiredView(source, R.id.my_next_btn, "field 'my_next_btn'");
    target.my_next_btn = finder.castView(view, R.id.my_next_btn, "field 'my_next_btn'");
    view = finder.findRequiredView(source, R.id.my_submit_btn, "field 'my_submit_btn'");
    target.my_submit_btn = finder.castView(view, R.id.my_submit_btn, "field 'my_submit_btn'");
    // These two RelativeLayout panels are the step containers that the activity swaps between.
    view = finder.findRequiredView(source, R.id.find_password_banner_getcode, "field 'find_password_banner_getcode'");
    target.find_password_banner_getcode = finder.castView(view, R.id.find_password_banner_getcode, "field 'find_password_banner_getcode'");
    view = finder.findRequiredView(source, R.id.find_password_banner_next, "field 'find_password_banner_next'");
    target.find_password_banner_next = finder.castView(view, R.id.find_password_banner_next, "field 'find_password_banner_next'");
  }

  /**
   * Must clear the same fields that bind sets; a field added to bind but not here would keep its
   * view alive.
   */
  @Override public void unbind(T target) {
    target.tv_cancel = null;
    target.tv_skip = null;
    target.my_new_pass = null;
    target.my_renew_pass = null;
    target.my_phone = null;
    target.my_code = null;
    target.my_getcode = null;
    target.my_next_btn = null;
    target.my_submit_btn = null;
    target.find_password_banner_getcode = null;
    target.find_password_banner_next = null;
  }
}
