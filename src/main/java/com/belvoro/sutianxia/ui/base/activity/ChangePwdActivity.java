/*
 * Lets a user reset the password for a mobile number: the user asks for a verification code, then
 * submits the code with a new password typed twice. onCreate sets the layout before initView binds
 * the fields through ButterKnife, so every view field is null until then. Clicks on all three
 * clickable views arrive at onViewClicked, which closes the screen, checks the phone and hands
 * sending the code to SendCodeUtil, or runs submit. submit checks the fields in a fixed order,
 * stops at the first failure with a message, and posts the reset request through CommonOkhttp only
 * when every check passes.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.RegexUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.SendCodeUtil;
import com.belvoro.sutianxia.myviews.ClearEditText;
import com.belvoro.sutianxia.ui.mine.entity.UserInfoEntity;

public class ChangePwdActivity extends MyBaseActivity {


    /**
     * The view binder assigns these fields by name, so renaming one here requires the same change
     * in the binder.
     */
    @Bind(R.id.change_pwd_ibtn_back)
    ImageButton changePwdIbtnBack;
    @Bind(R.id.change_pwd_et_phone)
    ClearEditText changePwdEtPhone;
    @Bind(R.id.change_pwd_et_code)
    EditText changePwdEtCode;
    @Bind(R.id.change_pwd_tv_getCode)
    TextView changePwdTvGetCode;
    @Bind(R.id.change_pwd_et_pwd)
    EditText changePwdEtPwd;
    @Bind(R.id.change_pwd_et_confir_pwd)
    EditText changePwdEtConfirPwd;
    @Bind(R.id.change_pwd_btn_submit)
    Button changePwdBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because binding looks up the views inside this
        // layout.
        setContentView(R.layout.activity_change_pwd);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setStatusBar(false, false);
    }

    @OnClick({R.id.change_pwd_ibtn_back, R.id.change_pwd_tv_getCode, R.id.change_pwd_btn_submit})
    public void onViewClicked(View view) {
        // Only the three ids bound in @OnClick reach this method; any other id matches no case and
        // nothing happens.
        switch (view.getId()) {
            case R.id.change_pwd_ibtn_back:
                finishActivity();
                break;
            case R.id.change_pwd_tv_getCode:
                // The text is trimmed first, so a phone field that holds only spaces counts as
                // empty.
                if ("".equals(changePwdEtPhone.getText().toString().trim())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(changePwdEtPhone.getText().toString().trim())) {
                    showMessage("请输入格式正确的手机号");
                    return;
                }
                // This is reached only after both phone checks pass; the trimmed number and the
                // get-code TextView are passed on to SendCodeUtil.
                SendCodeUtil.send(this, this, 5, changePwdEtPhone.getText().toString().trim(), changePwdTvGetCode);
                break;
            case R.id.change_pwd_btn_submit:
                submit();
                break;
        }
    }

    /**
     * Checks run in this order: phone present, phone format, code present, new password present,
     * password format, confirmation present, confirmation equal. For example, with a valid phone,
     * code 1234, password abc123 and confirmation abc124, submit stops at the equality check,
     * shows its message and sends nothing.
     */
    private void submit() {
        if ("".equals(changePwdEtPhone.getText().toString().trim())) {
            showMessage("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobilePhoneNumber(changePwdEtPhone.getText().toString().trim())) {
            showMessage("请输入格式正确的手机号");
            return;
        }
        if ("".equals(changePwdEtCode.getText().toString().trim())) {
            showMessage("请输入验证码");
            return;
        }
        if ("".equals(changePwdEtPwd.getText().toString().trim())) {
            showMessage("请输入新密码");
            return;
        }
        if (!RegexUtils.isPWD(changePwdEtPwd.getText().toString().trim())) {
            showMessage("请输入6-20位数字,大小写字母组成的新密码");
            return;
        }
        if ("".equals(changePwdEtConfirPwd.getText().toString().trim())) {
            showMessage("请确认密码");
            return;
        }
        // Both sides are trimmed, so "abc123 " and "abc123" count as equal.
        if (!changePwdEtConfirPwd.getText().toString().trim().equals(changePwdEtPwd.getText().toString().trim())) {
            showMessage("确认密码与新密码输入不一致");
            return;
        }

        // Only the phone as loginName, the code and the new password are sent; the confirmation is
        // used only for the local check.
        CommonOkhttp net = new CommonOkhttp();
        net.putUrl("https://backend.example/gqpt/api/gqpt/user/gqptUser/resetPassword");
        net.putParams("loginName", changePwdEtPhone.getText().toString().trim());
        net.putParams("code", changePwdEtCode.getText().toString().trim());
        net.putParams("password", changePwdEtPwd.getText().toString().trim());
        // Only onSuccess is overridden here: it shows a success message and removes this activity
        // through ScreenManager.
        net.putCallback(new MyGenericsCallback<UserInfoEntity>(this) {
            @Override
            public void onSuccess(UserInfoEntity response, int id) {
                showMessage("重置密码成功");
                ScreenManager.getInstance().removeActivity(ChangePwdActivity.this);
            }
        });
        // Execute is called last, after the url, the params and the callback are all in place.
        net.Execute();
    }
}
