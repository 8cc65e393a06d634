/*
 * Binds the rg_sex radio group of a LoginActivity. bind finds the required view in source by its
 * id and casts it into the field, and unbind sets the field back to null.
 */
package com.welbetec.box.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welbetec.box.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'");
        target.rg_sex = finder.castView(view, R.id.rg_sex, "field 'rg_sex'");
    }

    @Override
    public void unbind(T target) {
        target.rg_sex = null;
    }

}
