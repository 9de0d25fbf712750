/*
 * Binds SettingPwd2Activity's password form: it looks up each required view in source by id, casts
 * it into the matching target field, and wires the submit button to onViewClicked. unbind clears
 * the same five fields, so the activity holds no views after unbinding.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class SettingPwd2Activity$$ViewBinder<T extends SettingPwd2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settint_pwd_et_oldpwd, "field 'settintPwdEtOldpwd'");
    target.settintPwdEtOldpwd = finder.castView(view, R.id.settint_pwd_et_oldpwd, "field 'settintPwdEtOldpwd'");
    view = finder.findRequiredView(source, R.id.settint_pwd_et_newpwd, "field 'settintPwdEtNewpwd'");
    target.settintPwdEtNewpwd = finder.castView(view, R.id.settint_pwd_et_newpwd, "field 'settintPwdEtNewpwd'");
    view = finder.findRequiredView(source, R.id.settint_pwd_et_newpwd2, "field 'settintPwdEtNewpwd2'");
    target.settintPwdEtNewpwd2 = finder.castView(view, R.id.settint_pwd_et_newpwd2, "field 'settintPwdEtNewpwd2'");
    // The click listener goes on this submit-button view before the next lookup reassigns view, so
    // this order matters. ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so
    // one tap runs onViewClicked once.
    view = finder.findRequiredView(source, R.id.settint_pwd_btn_submit, "field 'settintPwdBtnSubmit' and method 'onViewClicked'");
    target.settintPwdBtnSubmit = finder.castView(view, R.id.settint_pwd_btn_submit, "field 'settintPwdBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    // findRequiredView fails when the id is absent, so the layout must contain this old-password
    // row even in set mode, where the activity only hides it.
    view = finder.findRequiredView(source, R.id.settint_pwd_ll_oldpwd, "field 'settint_pwd_ll_oldpwd'");
    target.settint_pwd_ll_oldpwd = finder.castView(view, R.id.settint_pwd_ll_oldpwd, "field 'settint_pwd_ll_oldpwd'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind filled, in the same set of five.
    target.settintPwdEtOldpwd = null;
    target.settintPwdEtNewpwd = null;
    target.settintPwdEtNewpwd2 = null;
    target.settintPwdBtnSubmit = null;
    target.settint_pwd_ll_oldpwd = null;
  }
}
