/*
 * Binds SettingPwdActivity's phone label, code input and get-code button into the target's fields.
 * It routes clicks on the button to onViewClicked, and unbind clears the three fields again.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class SettingPwdActivity$$ViewBinder<T extends SettingPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_pwd_tv_phone, "field 'settingPwdTvPhone'");
    target.settingPwdTvPhone = finder.castView(view, R.id.setting_pwd_tv_phone, "field 'settingPwdTvPhone'");
    view = finder.findRequiredView(source, R.id.setting_pwd_et_code, "field 'settingPwdEtCode'");
    target.settingPwdEtCode = finder.castView(view, R.id.setting_pwd_et_code, "field 'settingPwdEtCode'");
    // The get-code button is both stored as a field and given the click handler. The debouncing
    // listener ignores rapid repeat taps, so a double tap does not request two codes.
    view = finder.findRequiredView(source, R.id.setting_pwd_tv_getCode, "field 'settingPwdTvGetCode' and method 'onViewClicked'");
    target.settingPwdTvGetCode = finder.castView(view, R.id.setting_pwd_tv_getCode, "field 'settingPwdTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all three fields that bind assigned.
    target.settingPwdTvPhone = null;
    target.settingPwdEtCode = null;
    target.settingPwdTvGetCode = null;
  }
}
