/*
 * Connects ChangePwdActivity's seven view fields to the views found in the source by resource id,
 * and routes clicks on the back button, the get-code text and the submit button to the activity's
 * onViewClicked. bind must run before the activity reads any of these fields, and unbind clears
 * them again. Each lookup goes through findRequiredView, so a layout without one of these ids
 * fails during bind, and the error carries the quoted field description.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.ClearEditText;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, so the same found view both fills the field
        // and gets the listener.
        View view;
        view = finder.findRequiredView(source, R.id.change_pwd_ibtn_back, "field 'changePwdIbtnBack' and method 'onViewClicked'");
        target.changePwdIbtnBack = finder.castView(view, R.id.change_pwd_ibtn_back, "field 'changePwdIbtnBack'");
        // The debouncing listener drops a click that follows another one too quickly, so a fast
        // double tap on submit does not send two reset requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone, code and both password inputs are only assigned and get no listener, because
        // the activity just reads their text.
        target.changePwdEtPhone = finder.castView(finder.findRequiredView(source, R.id.change_pwd_et_phone, "field 'changePwdEtPhone'"), R.id.change_pwd_et_phone, "field 'changePwdEtPhone'");
        target.changePwdEtCode = finder.castView(finder.findRequiredView(source, R.id.change_pwd_et_code, "field 'changePwdEtCode'"), R.id.change_pwd_et_code, "field 'changePwdEtCode'");
        view = finder.findRequiredView(source, R.id.change_pwd_tv_getCode, "field 'changePwdTvGetCode' and method 'onViewClicked'");
        target.changePwdTvGetCode = finder.castView(view, R.id.change_pwd_tv_getCode, "field 'changePwdTvGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.changePwdEtPwd = finder.castView(finder.findRequiredView(source, R.id.change_pwd_et_pwd, "field 'changePwdEtPwd'"), R.id.change_pwd_et_pwd, "field 'changePwdEtPwd'");
        target.changePwdEtConfirPwd = finder.castView(finder.findRequiredView(source, R.id.change_pwd_et_confir_pwd, "field 'changePwdEtConfirPwd'"), R.id.change_pwd_et_confir_pwd, "field 'changePwdEtConfirPwd'");
        view = finder.findRequiredView(source, R.id.change_pwd_btn_submit, "field 'changePwdBtnSubmit' and method 'onViewClicked'");
        target.changePwdBtnSubmit = finder.castView(view, R.id.change_pwd_btn_submit, "field 'changePwdBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field that bind set so the activity keeps no view references after unbinding;
     * the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.changePwdIbtnBack = null;
        target.changePwdEtPhone = null;
        target.changePwdEtCode = null;
        target.changePwdTvGetCode = null;
        target.changePwdEtPwd = null;
        target.changePwdEtConfirPwd = null;
        target.changePwdBtnSubmit = null;
    }
}
