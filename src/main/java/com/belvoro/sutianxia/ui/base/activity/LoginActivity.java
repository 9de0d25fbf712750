/*
 * Login screen with three ways in: phone plus password, phone plus SMS code, and QQ or WeChat
 * authorization. onViewClicked validates the input and starts one network request. On success the
 * returned RegisterEntity goes into mData and its user id goes to setAlias, which posts a message
 * to mHandler; the handler registers the id as the JPush alias. Only when mAliasCallback gets code
 * 0 does goLogin save the login and open MainActivity. isCanClick is shared by all paths: it is
 * cleared before a request and set again whenever an attempt ends, except on a JPush timeout
 * retry.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.RegexUtils;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.SendCodeUtil;
import com.belvoro.sutianxia.myutils.ThirdLoginUtils;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * The annotated views are filled by LoginActivity$$ViewBinder when initView calls
 * ButterKnife.bind, so none of them may be touched before that call.
 */
public class LoginActivity extends MyBaseActivity {

    @Bind(R.id.login_et_code)
    EditText loginEtCode;
    @Bind(R.id.login_tv_getCode)
    TextView loginTvGetCode;
    @Bind(R.id.login_ibtn_back)
    ImageButton loginIbtnBack;
    @Bind(R.id.login_tv_register)
    TextView loginTvRegister;
    @Bind(R.id.login_et_phone)
    EditText loginEtPhone;
    @Bind(R.id.login_et_pwd)
    EditText loginEtPwd;
    @Bind(R.id.login_tv_forget)
    TextView loginTvForget;
    @Bind(R.id.login_btn_login)
    Button loginBtnLogin;
    @Bind(R.id.login_tv_quick_login)
    TextView loginTvQuickLogin;
    @Bind(R.id.login_ll_QQ_login)
    LinearLayout loginLlQQLogin;
    @Bind(R.id.login_ll_weixin_login)
    LinearLayout loginLlWeixinLogin;
    @Bind(R.id.login_ll_pwd)
    LinearLayout loginllPwd;
    @Bind(R.id.login_ll_code)
    LinearLayout loginLlCode;
    /**
     * Holds the last login response. goLogin reads its user id, so each success callback sets it
     * before calling setAlias.
     */
    private RegisterEntity mData;
    protected boolean useThemestatusBarColor = false;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    /**
     * Passed together with the flag above to the base class's setStatusBar in initView.
     */
    protected boolean useStatusBarColor = false;

    /**
     * 登录方式 1 为账号密码登录   2 为手机号登录
     */
    private int login_type = 1;
    /**
     * Gate against overlapping login attempts. It is set false just before pwdLogin,
     * quickCodeLogin or checkThirdLogin starts, and set back to true when that attempt fails or
     * finishes. While it is false, login taps and third-party auth results are dropped without any
     * message.
     */
    private boolean isCanClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because ButterKnife.bind looks the views up in
        // it.
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initView() {
        ButterKnife.bind(this);
        setStatusBar(useThemestatusBarColor, useStatusBarColor);

    }

    private void initData() {
    }

    @OnClick({R.id.login_ibtn_back, R.id.tishi1_iv_register, R.id.login_tv_forget, R.id.login_btn_login,
            R.id.login_tv_quick_login, R.id.login_ll_QQ_login, R.id.login_ll_weixin_login, R.id.login_tv_getCode})
    public void onViewClicked(View view) {
        // Each case matches one id from the @OnClick list above.
        switch (view.getId()) {
            case R.id.login_tv_getCode:
                //短信发送
                if ("".equals(loginEtPhone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(loginEtPhone.getText().toString())) {
                    showMessage("手机号格式错误");
                    return;
                }

                SendCodeUtil.send(this, this, 1, loginEtPhone.getText().toString(), loginTvGetCode);

                break;
            case R.id.login_ibtn_back:
                finishActivity();
                break;
            case R.id.tishi1_iv_register:
                goToActivity(RegisterActivity.class);
                break;
            case R.id.login_tv_forget:
                goToActivity(ChangePwdActivity.class);
                break;
            case R.id.login_btn_login:

                if ("".equals(loginEtPhone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(loginEtPhone.getText().toString())) {
                    showMessage("手机号格式错误");
                    return;
                }

                // login_type picks which second field is checked: 1 requires a password that
                // passes RegexUtils.isPWD, and any other value requires a non-empty code. The
                // phone checks above apply in both modes.
                if (login_type == 1) {
                    if ("".equals(loginEtPwd.getText().toString())) {
                        showMessage("请输入密码");
                        return;
                    }
                    if (!RegexUtils.isPWD(loginEtPwd.getText().toString())) {
                        showMessage("请输入6-20位数字或大小写字母组成的密码");
                        return;
                    }
                    // If an earlier attempt is still running, the tap is dropped silently,
                    // although the validation messages above still show.
                    if (isCanClick) {
                        isCanClick = false;
                        pwdLogin();
                    }

                } else {
                    if ("".equals(loginEtCode.getText().toString())) {
                        showMessage("请输入验证码");
                        return;
                    }
                    if (isCanClick) {
                        isCanClick = false;
                        quickCodeLogin();
                    }
                }

                break;
            case R.id.login_tv_quick_login:
                // Toggles between the two modes and swaps which input row is visible; the label
                // names the mode that the next tap switches to. Text typed into the hidden row is
                // kept.
                if (login_type == 1) {
                    login_type = 2;
                    loginTvQuickLogin.setText("密码登录");
                    loginllPwd.setVisibility(View.GONE);
                    loginLlCode.setVisibility(View.VISIBLE);
                } else if (login_type == 2) {
                    login_type = 1;
                    loginTvQuickLogin.setText("快捷登录");
                    loginllPwd.setVisibility(View.VISIBLE);
                    loginLlCode.setVisibility(View.GONE);
                }
                break;
            case R.id.login_ll_QQ_login:
                //QQ
                new ThirdLoginUtils(this, SHARE_MEDIA.QQ, new ThirdLoginUtils.OnAuthListener() {
                    @Override
                    public void onAuthSuccess(Map<String, String> map) {
                        String qqId = map.get("openid");

                        if (isCanClick) {
                            isCanClick = false;
                            checkThirdLogin(qqId, 1);
                        }
                    }
                });
                break;
            case R.id.login_ll_weixin_login:
                //微信
                new ThirdLoginUtils(this, SHARE_MEDIA.WEIXIN, new ThirdLoginUtils.OnAuthListener() {
                    @Override
                    public void onAuthSuccess(Map<String, String> map) {
                        String wxId = map.get("openid");
                        if (isCanClick) {
                            isCanClick = false;
                            checkThirdLogin(wxId, 2);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Asks the server whether a third-party id is tied to an account. Type 1 (QQ) sends the id
     * under qqId and any other type under openid; the same key is used when the id is handed to
     * BindingPhoneActivtiy.
     */
    private void checkThirdLogin(final String id, final int type) {
        //检查第三方登录的用户是否绑定过手机号
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.shop.example/gqpt/api/gqpt/user/gqptUser/thirdLogin");
        if (type == 1) {
            okhttp.putParams("qqId", id);
        } else {
            okhttp.putParams("openid", id);
        }
        okhttp.putCallback(new MyGenericsCallback<RegisterEntity>(LoginActivity.this) {
            @Override
            public void onSuccess(RegisterEntity registerEntity, int i) {


                //未绑定
                if (registerEntity.getUserId() == null || "".equals(registerEntity.getUserId())) {
                    // A null or empty user id means there is no linked account yet, so the gate
                    // reopens and the user is sent to bind a phone. Otherwise the login continues
                    // exactly as in pwdLogin.
                    isCanClick = true;
                    showMessage("请先绑定手机号");
                    Intent intent = new Intent(LoginActivity.this, BindingPhoneActivtiy.class);
                    if (type == 1) {
                        intent.putExtra("qqId", id);
                    } else {
                        intent.putExtra("openid", id);
                    }
                    startActivity(intent);
                } else {
                    mData = registerEntity;
                    setAlias(registerEntity.getUserId());
                }
            }

            // Both failure paths run the base handler first and then reopen the gate so the user
            // can try again.
            @Override
            protected void onCodeError(JsonResult<RegisterEntity> response) {
                super.onCodeError(response);
                isCanClick = true;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                isCanClick = true;
            }
        });
        okhttp.Execute();
    }

    /**
     * Sends the phone as loginName together with the password. A success goes straight to setAlias
     * without checking the user id, because setAlias rejects an empty one itself.
     */
    private void pwdLogin() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.shop.example/gqpt/api/gqpt/user/gqptUser/login");
        okhttp.putParams("loginName", loginEtPhone.getText().toString());
        okhttp.putParams("password", loginEtPwd.getText().toString());
        okhttp.putCallback(new MyGenericsCallback<RegisterEntity>(LoginActivity.this) {
            @Override
            public void onSuccess(RegisterEntity registerEntity, int i) {
                mData = registerEntity;
                setAlias(registerEntity.getUserId());
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                isCanClick = true;
            }

            @Override
            protected void onCodeError(JsonResult<RegisterEntity> response) {
                super.onCodeError(response);
                isCanClick = true;
            }
        });
        okhttp.Execute();
    }

    /**
     * Same flow as pwdLogin, but the SMS code is sent in place of the password.
     */
    private void quickCodeLogin() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.shop.example/gqpt/api/gqpt/user/gqptUser/quickLogin");
        okhttp.putParams("loginName", loginEtPhone.getText().toString());
        okhttp.putParams("code", loginEtCode.getText().toString());
        okhttp.putCallback(new MyGenericsCallback<RegisterEntity>(LoginActivity.this) {
            @Override
            public void onSuccess(RegisterEntity registerEntity, int i) {
                mData = registerEntity;
                setAlias(registerEntity.getUserId());
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                isCanClick = true;
            }

            @Override
            protected void onCodeError(JsonResult<RegisterEntity> response) {
                super.onCodeError(response);
                isCanClick = true;
            }
        });
        okhttp.Execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each activity result to UMShareAPI as well as to the base class, so results
        // that return to this screen from third-party authorization reach the Umeng SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks the user id before it becomes the JPush alias. An empty or rejected id stops the
     * login with a message and reopens the gate. An accepted id travels to mHandler as msg.obj.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            showMessage("极光别名为空");
            isCanClick = true;
            return;
        }
        if (!isValidTagAndAlias(alias)) {
            showMessage("极光别名不合法,只能是数字,英文字母和中文");
            isCanClick = true;
            return;
        }

        // 调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Receives JPush's answer. Code 0 finishes the login. Code 6002 leaves isCanClick false and
     * re-posts the same alias after 1000 * 60 = 60000 ms. Any other code only logs and reopens the
     * gate, so the user stays on this screen.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("===极光===", logs);
                    isCanClick = true;
                    goLogin();
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("===极光===", logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("===极光===", logs);
                    isCanClick = true;
                    break;
            }
        }
    };
    /**
     * Created without a Looper, so it runs on the thread that constructs the activity. It makes
     * the JPush call both for the first attempt and for each delayed retry posted by
     * mAliasCallback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("===极光===", "Set alias in handler.");
                    // No tags are passed; the only value taken from setAlias is the alias carried
                    // in msg.obj.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("===极光===", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Reached only from a JPush result of 0. It stores isLogin as "1" and the user id from mData
     * through SPUtils, opens MainActivity, and then passes this activity to
     * ScreenManager.removeActivity.
     */
    private void goLogin() {
        showMessage("登录成功");
        //保存登录用户的id
        SPUtils.saveData(LoginActivity.this, "isLogin", "1");
        SPUtils.saveData(LoginActivity.this, "userId", mData.getUserId());
        goToActivity(MainActivity.class);
        ScreenManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A 6002 retry still pending must not log in and open MainActivity after this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
