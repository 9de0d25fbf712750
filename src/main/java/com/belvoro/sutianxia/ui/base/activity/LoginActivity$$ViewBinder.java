/*
 * Connects LoginActivity's layout to its fields and its click handler for ButterKnife. bind looks
 * up each view by id in the given source and casts it into the matching field. For clickable views
 * it also installs a listener that forwards to target.onViewClicked, which then branches on the
 * view id. unbind only nulls the fields again; the click listeners stay on the views. Binding must
 * happen after the content view is set, because every lookup here is required.
 */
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

/**
 * T may be LoginActivity or a subclass. Every field written here is package-visible on
 * LoginActivity, so this binder must stay in the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each findRequiredView result is used before the
        // next lookup overwrites it.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so a renamed or removed id breaks binding at once instead of leaving a null
        // field. castView then checks the view against the field's type.
        view = finder.findRequiredView(source, R.id.login_et_code, "field 'loginEtCode'");
        target.loginEtCode = finder.castView(view, R.id.login_et_code, "field 'loginEtCode'");
        view = finder.findRequiredView(source, R.id.login_tv_getCode, "field 'loginTvGetCode' and method 'onViewClicked'");
        target.loginTvGetCode = finder.castView(view, R.id.login_tv_getCode, "field 'loginTvGetCode'");
        // ButterKnife's debouncing listener ignores a click that arrives right after another has
        // been dispatched, so a double tap does not call onViewClicked twice. The activity's
        // isCanClick flag guards network requests on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_ibtn_back, "field 'loginIbtnBack' and method 'onViewClicked'");
        target.loginIbtnBack = finder.castView(view, R.id.login_ibtn_back, "field 'loginIbtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The register text is only stored and gets no listener; registration is reached through
        // tishi1_iv_register below.
        view = finder.findRequiredView(source, R.id.login_tv_register, "field 'loginTvRegister'");
        target.loginTvRegister = finder.castView(view, R.id.login_tv_register, "field 'loginTvRegister'");
        view = finder.findRequiredView(source, R.id.login_et_phone, "field 'loginEtPhone'");
        target.loginEtPhone = finder.castView(view, R.id.login_et_phone, "field 'loginEtPhone'");
        view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'loginEtPwd'");
        target.loginEtPwd = finder.castView(view, R.id.login_et_pwd, "field 'loginEtPwd'");
        view = finder.findRequiredView(source, R.id.login_tv_forget, "field 'loginTvForget' and method 'onViewClicked'");
        target.loginTvForget = finder.castView(view, R.id.login_tv_forget, "field 'loginTvForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onViewClicked'");
        target.loginBtnLogin = finder.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tv_quick_login, "field 'loginTvQuickLogin' and method 'onViewClicked'");
        target.loginTvQuickLogin = finder.castView(view, R.id.login_tv_quick_login, "field 'loginTvQuickLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_ll_QQ_login, "field 'loginLlQQLogin' and method 'onViewClicked'");
        target.loginLlQQLogin = finder.castView(view, R.id.login_ll_QQ_login, "field 'loginLlQQLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_ll_weixin_login, "field 'loginLlWeixinLogin' and method 'onViewClicked'");
        target.loginLlWeixinLogin = finder.castView(view, R.id.login_ll_weixin_login, "field 'loginLlWeixinLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_ll_pwd, "field 'loginllPwd'");
        target.loginllPwd = finder.castView(view, R.id.login_ll_pwd, "field 'loginllPwd'");
        view = finder.findRequiredView(source, R.id.login_ll_code, "field 'loginLlCode'");
        target.loginLlCode = finder.castView(view, R.id.login_ll_code, "field 'loginLlCode'");
        // This view gets a click listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tishi1_iv_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the thirteen fields that bind filled. The listeners set in bind still hold target
     * after this.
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
