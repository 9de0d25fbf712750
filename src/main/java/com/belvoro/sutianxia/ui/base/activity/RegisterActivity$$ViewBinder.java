/*
 * Looks up each view of the register screen in the given source, stores it in the matching field
 * of the target activity, and wires five of those views to target.onViewClicked through
 * DebouncingOnClickListener. bind has to run after the activity's layout is set, because
 * findRequiredView throws instead of returning null when an id is absent. unbind clears the same
 * ten fields that bind filled.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to the view
    // that was just stored in a field.
    View view;
    // The description string is used only in the error message raised when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.register_ibtn_back, "field 'registerIbtnBack' and method 'onViewClicked'");
    target.registerIbtnBack = finder.castView(view, R.id.register_ibtn_back, "field 'registerIbtnBack'");
    // All five clickable views share one handler, and onViewClicked tells them apart by view id,
    // so each listener just forwards the clicked view. The debouncing listener ignores a second
    // click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone and code inputs are stored as fields only and get no listener, since they are read
    // rather than clicked.
    view = finder.findRequiredView(source, R.id.register_et_phone, "field 'registerEtPhone'");
    target.registerEtPhone = finder.castView(view, R.id.register_et_phone, "field 'registerEtPhone'");
    view = finder.findRequiredView(source, R.id.register_et_code, "field 'registerEtCode'");
    target.registerEtCode = finder.castView(view, R.id.register_et_code, "field 'registerEtCode'");
    view = finder.findRequiredView(source, R.id.register_tv_getCode, "field 'registerTvGetCode' and method 'onViewClicked'");
    target.registerTvGetCode = finder.castView(view, R.id.register_tv_getCode, "field 'registerTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_et_nikeName, "field 'registerEtNikeName'");
    target.registerEtNikeName = finder.castView(view, R.id.register_et_nikeName, "field 'registerEtNikeName'");
    view = finder.findRequiredView(source, R.id.register_et_pwd, "field 'registerEtPwd'");
    target.registerEtPwd = finder.castView(view, R.id.register_et_pwd, "field 'registerEtPwd'");
    view = finder.findRequiredView(source, R.id.register_et_confir_pwd, "field 'registerEtConfirPwd'");
    target.registerEtConfirPwd = finder.castView(view, R.id.register_et_confir_pwd, "field 'registerEtConfirPwd'");
    // The agreement tick image is clickable because each tap flips its state in the activity.
    view = finder.findRequiredView(source, R.id.register_iv_gou, "field 'registerIvGou' and method 'onViewClicked'");
    target.registerIvGou = finder.castView(view, R.id.register_iv_gou, "field 'registerIvGou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv_xieyi, "field 'registerTvXieyi' and method 'onViewClicked'");
    target.registerTvXieyi = finder.castView(view, R.id.register_tv_xieyi, "field 'registerTvXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_btn_submit, "field 'registerBtnSubmit' and method 'onViewClicked'");
    target.registerBtnSubmit = finder.castView(view, R.id.register_btn_submit, "field 'registerBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the ten fields set in bind; the click listeners already set on the views are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.registerIbtnBack = null;
    target.registerEtPhone = null;
    target.registerEtCode = null;
    target.registerTvGetCode = null;
    target.registerEtNikeName = null;
    target.registerEtPwd = null;
    target.registerEtConfirPwd = null;
    target.registerIvGou = null;
    target.registerTvXieyi = null;
    target.registerBtnSubmit = null;
  }
}
