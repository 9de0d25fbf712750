/*
 * Connects the views in BindingPhoneActivtiy's layout to that activity's fields and sends clicks
 * on four views to its single onViewClicked handler. bind finds each view by id through the
 * Finder, casts it to the field's declared type, and adds a DebouncingOnClickListener to the
 * clickable ones. unbind clears the fields again. bind has to run before any field is read, which
 * happens through ButterKnife.bind in the activity's initView.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

/**
 * The type bound lets this binder also serve subclasses of the activity. Because the binder writes
 * the fields and calls the handler directly, those members can't be private.
 */
public class BindingPhoneActivtiy$$ViewBinder<T extends com.belvoro.sutianxia.ui.base.activity.BindingPhoneActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is therefore set on the view that was
    // just found, not on the cast field.
    View view;
    // findRequiredView throws instead of returning null when the id is missing. The quoted text
    // names the field or method that needed the view, so the error says what broke.
    view = finder.findRequiredView(source, R.id.bind_phone_et_phone, "field 'bindPhoneEtPhone'");
    target.bindPhoneEtPhone = finder.castView(view, R.id.bind_phone_et_phone, "field 'bindPhoneEtPhone'");
    view = finder.findRequiredView(source, R.id.bind_phone_et_code, "field 'bindPhoneEtCode'");
    target.bindPhoneEtCode = finder.castView(view, R.id.bind_phone_et_code, "field 'bindPhoneEtCode'");
    view = finder.findRequiredView(source, R.id.bind_phone_tv_getCode, "field 'bindPhoneTvGetCode' and method 'onViewClicked'");
    target.bindPhoneTvGetCode = finder.castView(view, R.id.bind_phone_tv_getCode, "field 'bindPhoneTvGetCode'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. This keeps a quick double tap from sending two code requests or two submits.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on so the shared handler can switch on its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind_phone_et_nikeName, "field 'bindPhoneEtNikeName'");
    target.bindPhoneEtNikeName = finder.castView(view, R.id.bind_phone_et_nikeName, "field 'bindPhoneEtNikeName'");
    view = finder.findRequiredView(source, R.id.bind_phone_et_pwd, "field 'bindPhoneEtPwd'");
    target.bindPhoneEtPwd = finder.castView(view, R.id.bind_phone_et_pwd, "field 'bindPhoneEtPwd'");
    view = finder.findRequiredView(source, R.id.bind_phone_et_confir_pwd, "field 'bindPhoneEtConfirPwd'");
    target.bindPhoneEtConfirPwd = finder.castView(view, R.id.bind_phone_et_confir_pwd, "field 'bindPhoneEtConfirPwd'");
    view = finder.findRequiredView(source, R.id.bind_phone_ll_change, "field 'bindPhoneLlChange'");
    target.bindPhoneLlChange = finder.castView(view, R.id.bind_phone_ll_change, "field 'bindPhoneLlChange'");
    view = finder.findRequiredView(source, R.id.bind_phone_btn_submit, "field 'bindPhoneBtnSubmit' and method 'onViewClicked'");
    target.bindPhoneBtnSubmit = finder.castView(view, R.id.bind_phone_btn_submit, "field 'bindPhoneBtnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind_phone_tv_change, "field 'bindPhoneTvChange' and method 'onViewClicked'");
    target.bindPhoneTvChange = finder.castView(view, R.id.bind_phone_tv_change, "field 'bindPhoneTvChange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The back button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bind_phone_ibtn_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the nine bound fields are nulled here; the click listeners stay attached to the views.
    target.bindPhoneEtPhone = null;
    target.bindPhoneEtCode = null;
    target.bindPhoneTvGetCode = null;
    target.bindPhoneEtNikeName = null;
    target.bindPhoneEtPwd = null;
    target.bindPhoneEtConfirPwd = null;
    target.bindPhoneLlChange = null;
    target.bindPhoneBtnSubmit = null;
    target.bindPhoneTvChange = null;
  }
}
