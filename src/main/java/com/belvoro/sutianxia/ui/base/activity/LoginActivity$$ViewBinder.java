package com.belvoro.sutianxia.ui.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the given description, if the id is absent from the
        // inflated layout. Every id bound here must therefore exist in activity_login.
        view = (View) finder.findRequiredView(source, R.id.login_et_code, "field 'loginEtCode'");
        target.loginEtCode = (EditText) finder.castView(view, R.id.login_et_code, "field 'loginEtCode'");
        view = (View) finder.findRequiredView(source, R.id.login_tv_getCode, "field 'loginTvGetCode' and method 'onViewClicked'");
        target.loginTvGetCode = (TextView) finder.castView(view, R.id.login_tv_getCode, "field 'loginTvGetCode'");
        // DebouncingOnClickListener ignores clicks on any of these views until a runnable posted
        // after the first click has run. A fast double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_ibtn_back, "field 'loginIbtnBack' and method 'onViewClicked'");
        target.loginIbtnBack = (ImageButton) finder.castView(view, R.id.login_ibtn_back, "field 'loginIbtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // login_tv_register gets a field only. Its id is not in the @OnClick list, so taps on it
        // trigger nothing here.
        view = (View) finder.findRequiredView(source, R.id.login_tv_register, "field 'loginTvRegister'");
        target.loginTvRegister = (TextView) finder.castView(view, R.id.login_tv_register, "field 'loginTvRegister'");
        view = (View) finder.findRequiredView(source, R.id.login_et_phone, "field 'loginEtPhone'");
        target.loginEtPhone = (EditText) finder.castView(view, R.id.login_et_phone, "field 'loginEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.login_et_pwd, "field 'loginEtPwd'");
        target.loginEtPwd = (EditText) finder.castView(view, R.id.login_et_pwd, "field 'loginEtPwd'");
        view = (View) finder.findRequiredView(source, R.id.login_tv_forget, "field 'loginTvForget' and method 'onViewClicked'");
        target.loginTvForget = (TextView) finder.castView(view, R.id.login_tv_forget, "field 'loginTvForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onViewClicked'");
        target.loginBtnLogin = (Button) finder.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_tv_quick_login, "field 'loginTvQuickLogin' and method 'onViewClicked'");
        target.loginTvQuickLogin = (TextView) finder.castView(view, R.id.login_tv_quick_login, "field 'loginTvQuickLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_ll_QQ_login, "field 'loginLlQQLogin' and method 'onViewClicked'");
        target.loginLlQQLogin = (LinearLayout) finder.castView(view, R.id.login_ll_QQ_login, "field 'loginLlQQLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_ll_weixin_login, "field 'loginLlWeixinLogin' and method 'onViewClicked'");
        target.loginLlWeixinLogin = (LinearLayout) finder.castView(view, R.id.login_ll_weixin_login, "field 'loginLlWeixinLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_ll_pwd, "field 'loginllPwd'");
        target.loginllPwd = (LinearLayout) finder.castView(view, R.id.login_ll_pwd, "field 'loginllPwd'");
        view = (View) finder.findRequiredView(source, R.id.login_ll_code, "field 'loginLlCode'");
        target.loginLlCode = (LinearLayout) finder.castView(view, R.id.login_ll_code, "field 'loginLlCode'");
        // tishi1_iv_register gets a listener but no field, so unbind has no reference to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.tishi1_iv_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the field references are cleared. The click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.loginEtCode = null;
        target.loginTvGetCode = null;
        target.loginIbtnBack = null;
        target.loginTvRegister = null;
        target.loginEtPhone = null;
        target.loginEtPwd = null;
        target.loginTvForget = null;
        target.loginBtnLogin = null;
        target.loginTvQuickLogin = null;
        target.loginLlQQLogin = null;
        target.loginLlWeixinLogin = null;
        target.loginllPwd = null;
        target.loginLlCode = null;
    }
}
