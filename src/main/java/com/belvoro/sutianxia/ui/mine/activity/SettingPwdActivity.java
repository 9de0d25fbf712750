/*
 * Identity check before SettingPwd2Activity. It shows a masked phone number from loginName and
 * requests a code through SendCodeUtil. It submits the typed code automatically once six
 * characters are in. Server success opens SettingPwd2Activity and passes isSetPassword through
 * unchanged. The activity stays registered on EventBus from initView until onDestroy, so it
 * removes itself when flag 3 arrives, which SettingPwd2Activity posts after a successful update.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.SendCodeUtil;
import com.belvoro.sutianxia.ui.mine.entity.ComplainDetailsEntity;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPwdActivity extends MyBaseActivity{
    @Bind(R.id.setting_pwd_tv_phone)
    TextView settingPwdTvPhone;
    @Bind(R.id.setting_pwd_et_code)
    EditText settingPwdEtCode;
    @Bind(R.id.setting_pwd_tv_getCode)
    TextView settingPwdTvGetCode;
    private int isSetPassword;//是否设置密码（1已设置，0未设置）
    private String loginName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_setting_pwd);
        initView();
    }

    /**
     * MAIN thread mode runs the removal on the UI thread. Flags other than 3 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(MessageEvent messageEvent) {
        if (messageEvent.getFlag() == 3){
            ScreenManager.getInstance().removeActivity(SettingPwdActivity.this);
        }
    }

    private void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setIvBack();
        setTvTitle("验证身份");
        isSetPassword = getIntent().getIntExtra("isSetPassword",0);
        loginName = getIntent().getStringExtra("loginName");
        // substring(7,11) needs at least 11 characters. For example, "12345678901" shows as
        // "123****8901". Shorter or null names leave the label as the layout set it.
        if (loginName != null && loginName.length() >= 11){
            settingPwdTvPhone.setText(loginName.substring(0,3)+"****"+loginName.substring(7,11));
        }

        settingPwdEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Pasting eight characters sends all eight. Clearing the field afterwards triggers
                // this callback again with length 0, which does not resubmit.
                if (editable.length() >= 6){
                    // The text is read before the field is cleared.
                    checkShenFen(settingPwdEtCode.getText().toString());
                    settingPwdEtCode.setText("");
                }
            }
        });
    }

    private void checkShenFen(String code) {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://backend.example/gqpt/api/gqpt/user/gqptUser/authc/authentication");
        commonOkhttp.putParams("code",code);
        commonOkhttp.putCallback(new MyGenericsCallback<ComplainDetailsEntity>(this) {
            @Override
            public void onSuccess(ComplainDetailsEntity object, int id) {
                Intent intent = new Intent(SettingPwdActivity.this,SettingPwd2Activity.class);
                // The mode is passed on so the next screen knows whether to ask for the old
                // password.
                intent.putExtra("isSetPassword",isSetPassword);
                startActivity(intent);
            }
        });
        commonOkhttp.Execute();
    }

    @OnClick(R.id.setting_pwd_tv_getCode)
    public void onViewClicked() {
        // Sends loginName, this activity and the button to SendCodeUtil.
        SendCodeUtil.send(this,this,6,loginName,settingPwdTvGetCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
