/*
 * Sets or changes the user's password, choosing the mode from the isSetPassword intent extra. In
 * set mode (0) the old-password row is hidden. In any other mode the old password is also
 * required. Submit checks the fields in a fixed order and stops with a message at the first
 * failure. It then sends the trimmed values to the update endpoint. On success it posts
 * MessageEvent flags 3 and 4 and removes itself through ScreenManager.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.RegexUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.entity.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;

public class SettingPwd2Activity extends MyBaseActivity{
    @Bind(R.id.settint_pwd_et_oldpwd)
    EditText settintPwdEtOldpwd;
    @Bind(R.id.settint_pwd_et_newpwd)
    EditText settintPwdEtNewpwd;
    @Bind(R.id.settint_pwd_et_newpwd2)
    EditText settintPwdEtNewpwd2;
    @Bind(R.id.settint_pwd_btn_submit)
    Button settintPwdBtnSubmit;
    @Bind(R.id.settint_pwd_ll_oldpwd)
    LinearLayout settint_pwd_ll_oldpwd;
    /**
     * Read once in initView. A missing extra defaults to 0, which means set mode.
     */
    private int isSetPassword;//是否设置密码（1已设置，0未设置）
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_setting_pwd2);
        // initView runs after setBaseContentView because ButterKnife.bind needs the layout's views
        // to exist.
        initView();

    }

    private void initView() {
        ButterKnife.bind(this);
        setIvBack();
        isSetPassword = getIntent().getIntExtra("isSetPassword",0);
        if (isSetPassword == 0){
            setTvTitle("设置密码");
            // Hiding the row matches onViewClicked, which skips old-password checks when
            // isSetPassword is 0.
            settint_pwd_ll_oldpwd.setVisibility(View.GONE);
        }else{
            setTvTitle("修改密码");
        }
    }

    @OnClick(R.id.settint_pwd_btn_submit)
    public void onViewClicked() {
        // Any nonzero value, not just 1, counts as change mode.
        if (isSetPassword != 0){
            // The empty check comes before the regex check so the user sees the more specific
            // message. Whitespace-only input counts as empty because of trim.
            if ("".equals(settintPwdEtOldpwd.getText().toString().trim())){
                showMessage("请输入原密码");
                return;
            }
            // The format rule lives in RegexUtils.isPWD and is applied to the trimmed text.
            if (!RegexUtils.isPWD(settintPwdEtOldpwd.getText().toString().trim())){
                showMessage("请输入6-20位数字,大小写字母组成的原密码");
                return;
            }
        }


        if ("".equals(settintPwdEtNewpwd.getText().toString().trim())){
            showMessage("请输入新密码");
            return;
        }
        if (!RegexUtils.isPWD(settintPwdEtNewpwd.getText().toString().trim())){
            showMessage("请输入6-20位数字,大小写字母组成的新密码");
            return;
        }

        // The confirmation field gets only an empty check and an equality check. Matching the
        // validated new password already implies a valid format.
        if ("".equals(settintPwdEtNewpwd2.getText().toString().trim())){
            showMessage("请再次输入新密码");
            return;
        }

        // Both sides are trimmed, so "abc123 " and " abc123" count as equal.
        if (!settintPwdEtNewpwd.getText().toString().trim().equals(settintPwdEtNewpwd2.getText().toString().trim())){
            showMessage("确认密码与新密码输入不一致");
            return;
        }

        // Each submit builds a fresh request object.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://backend.example/gqpt/api/gqpt/mobile/personCenter/authc/updateInfo");
        // oldPassword is sent only in change mode, matching the check above. Values are sent
        // trimmed, as they were checked.
        if (isSetPassword != 0){
            commonOkhttp.putParams("oldPassword",settintPwdEtOldpwd.getText().toString().trim());
        }
        commonOkhttp.putParams("password",settintPwdEtNewpwd.getText().toString().trim());
        commonOkhttp.putCallback(new MyGenericsCallback<UserInfoEntity>(this) {
            @Override
            public void onSuccess(UserInfoEntity object, int id) {
                if (isSetPassword == 0) showMessage("设置密码成功");
                else showMessage("修改密码成功");
                EventBus.getDefault().post(new MessageEvent(3));//关闭身份验证页面
                // Flag 3 is what SettingPwdActivity listens for to close itself. Flag 4 is posted
                // as well.
                EventBus.getDefault().post(new MessageEvent(4));
                ScreenManager.getInstance().removeActivity(SettingPwd2Activity.this);
            }
        });
        commonOkhttp.Execute();
    }
}
