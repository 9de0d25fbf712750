/*
 * Screen that posts a phone number, an SMS code, and the qqId/openid intent extras to the
 * modifyPhoneNumber endpoint. In mode 2 it also posts a nickname and password. bind_type holds the
 * mode and controls which fields are shown and checked. A successful response starts a fixed
 * chain: submit's callback stores mData, setAlias posts to mHandler, mHandler calls JPush, and
 * mAliasCallback calls goLogin on success. goLogin reads mData, so it must only run after the
 * response has been stored.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.RegexUtils;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.SendCodeUtil;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机号
 */

public class BindingPhoneActivtiy extends MyBaseActivity {
    @Bind(R.id.bind_phone_et_phone)
    EditText bindPhoneEtPhone;
    @Bind(R.id.bind_phone_et_code)
    EditText bindPhoneEtCode;
    @Bind(R.id.bind_phone_tv_getCode)
    TextView bindPhoneTvGetCode;
    @Bind(R.id.bind_phone_et_nikeName)
    EditText bindPhoneEtNikeName;
    @Bind(R.id.bind_phone_et_pwd)
    EditText bindPhoneEtPwd;
    @Bind(R.id.bind_phone_et_confir_pwd)
    EditText bindPhoneEtConfirPwd;
    @Bind(R.id.bind_phone_ll_change)
    LinearLayout bindPhoneLlChange;
    @Bind(R.id.bind_phone_btn_submit)
    Button bindPhoneBtnSubmit;
    @Bind(R.id.bind_phone_tv_change)
    TextView bindPhoneTvChange;
    /**
     * Only ever 1 or 2. It is flipped by the change label and by the send-code callbacks, and it
     * is sent to the server as "type".
     */
    private int bind_type = 1;//为2时需填写昵称和密码
    private String qqId;
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setStatusBar(false, false);
        // Either extra is null if the launching intent did not set it, and it is passed into the
        // request unchanged.
        qqId = this.getIntent().getStringExtra("qqId");
        openid = this.getIntent().getStringExtra("openid");
    }

    @OnClick({R.id.bind_phone_btn_submit, R.id.bind_phone_ibtn_back, R.id.bind_phone_tv_change, R.id.bind_phone_tv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_ibtn_back:
                finishActivity();
                break;
            case R.id.bind_phone_tv_getCode:
                // The trimmed empty check comes first so an empty field gets its own message, not
                // the format message.
                if ("".equals(bindPhoneEtPhone.getText().toString().trim())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(bindPhoneEtPhone.getText().toString().trim())) {
                    showMessage("请输入格式正确的手机号");
                    return;
                }
                //验证码
                if (bind_type == 1) {
                    SendCodeUtil.send1(this, this, 4, bindPhoneEtPhone.getText().toString(), bindPhoneTvGetCode, new SendCodeUtil.SendCodeResultListener() {
                        @Override
                        public void sendCodeResultJump() {
                            bind_type = 2;
                            bindPhoneTvChange.setText("绑定已有手机号");
                            bindPhoneLlChange.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    SendCodeUtil.send1(this, this, 3, bindPhoneEtPhone.getText().toString(), bindPhoneTvGetCode, new SendCodeUtil.SendCodeResultListener() {
                        @Override
                        public void sendCodeResultJump() {
                            bind_type = 1;
                            bindPhoneTvChange.setText("绑定新手机号");
                            bindPhoneLlChange.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.bind_phone_tv_change:
                // Each tap toggles the mode, e.g. 1 becomes 2 and the hidden block becomes
                // visible. The label text swaps to match the new mode.
                if (bind_type == 1) {
                    bind_type = 2;
                    bindPhoneTvChange.setText("绑定已有手机号");
                    bindPhoneLlChange.setVisibility(View.VISIBLE);
                } else  if (bind_type == 2) {
                    bind_type = 1;
                    bindPhoneTvChange.setText("绑定新手机号");
                    bindPhoneLlChange.setVisibility(View.GONE);
                }
                break;
            case R.id.bind_phone_btn_submit:
                submit();
                break;
        }
    }

    //登陆
    private void submit() {
        // Checks run in order and stop at the first failure, so the user sees exactly one message.
        // Nickname and password are checked only in mode 2.
        if ("".equals(bindPhoneEtPhone.getText().toString().trim())) {
            showMessage("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobilePhoneNumber(bindPhoneEtPhone.getText().toString().trim())) {
            showMessage("请输入格式正确的手机号");
            return;
        }
        if ("".equals(bindPhoneEtCode.getText().toString().trim())) {
            showMessage("请输入验证码");
            return;
        }
        if (bind_type == 2) {
            if ("".equals(bindPhoneEtNikeName.getText().toString().trim())) {
                showMessage("请输入昵称");
                return;
            }
            if ("".equals(bindPhoneEtPwd.getText().toString().trim())) {
                showMessage("请输入密码");
                return;
            }
            if (!RegexUtils.isPWD(bindPhoneEtPwd.getText().toString().trim())) {
                showMessage("请输入6-20位数字,大小写字母组成的密码");
                return;
            }
            if ("".equals(bindPhoneEtConfirPwd.getText().toString().trim())) {
                showMessage("请再次输入密码");
                return;
            }
            // Both values are trimmed before comparing, so "abc123 " and "abc123" count as equal.
            if (!bindPhoneEtConfirPwd.getText().toString().trim().equals(bindPhoneEtPwd.getText().toString().trim())) {
                showMessage("确认密码与密码输入不一致");
                return;
            }
        }
        // The phone, code, type, qqId and openid are always sent, and qqId or openid may be null.
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/user/gqptUser/modifyPhoneNumber");
        okhttp.putParams("type", bind_type + "");
        okhttp.putParams("loginName", bindPhoneEtPhone.getText().toString().trim());
        okhttp.putParams("code", bindPhoneEtCode.getText().toString().trim());
        okhttp.putParams("qqId", qqId);
        okhttp.putParams("openid", openid);

        // The nickname and password are added only in mode 2, which is the only mode that
        // validates them.
        if (bind_type == 2) {
            okhttp.putParams("nickName",  bindPhoneEtNikeName.getText().toString().trim());
            okhttp.putParams("password", bindPhoneEtPwd.getText().toString().trim());
        }
        okhttp.putCallback(new MyGenericsCallback<RegisterEntity>(this) {
            @Override
            public void onSuccess(RegisterEntity registerEntity, int id) {
                // mData must be set before setAlias, because goLogin reads the user id from it
                // once JPush reports success.
                mData = registerEntity;
                setAlias(mData.getUserId());
            }
        });
        okhttp.Execute();
    }

    //极光推送设置别名
    private void setAlias(String userId) {
        String alias = userId;
        // 调用 Handler 来异步设置别名
        if (TextUtils.isEmpty(alias)) {
            showMessage("极光别名为空");
            return;
        }
        if (!isValidTagAndAlias(alias)) {
            showMessage("极光别名不合法,只能是数字,英文字母和中文");
            return;
        }
        // Setting the alias goes through the Handler, so a first attempt and the delayed retry
        // take the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Created while the activity is constructed on the main thread, so it uses that thread's
     * Looper. Messages other than MSG_SET_ALIAS are only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("===极光===", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("===极光===", "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 leads to goLogin. Code 6002 reposts the same alias. Any other code is only
            // logged and login does not go on. Every case, including success, also shows the log
            // text to the user.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("===极光===", logs);
                    // 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                    goLogin();
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("===极光===", logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("===极光===", logs);
            }
            showMessage(logs);
        }
    };

    /**
     * The anchors and "+" require the whole string to be one or more characters from the set, so
     * an empty string fails. For example "12345" matches, while "user-1" fails because the hyphen
     * is not in the set. The pattern is compiled again on every call.
     */
    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z\\_\\!\\@\\#\\$\\&\\*\\+\\=\\.\\|]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Null until the first successful response. goLogin assumes it is non-null.
     */
    private RegisterEntity mData;

    private void goLogin() {
        showMessage("登录成功");
        // Marks the login by storing "1" under "isLogin" together with the returned user id, and
        // then opens MainActivity.
        SPUtils.saveData(this, "isLogin", "1");//1为登录
        SPUtils.saveData(this, "userId", mData.getUserId());
        goToActivity(MainActivity.class);
        ScreenManager.getInstance().removeActivity(this);
    }


}
