/*
 * Registration screen where the user enters a phone number, an SMS code, an optional nickname and
 * the password twice, and ticks an agreement before submitting. Views are bound in initView, and
 * every click lands in onViewClicked, which checks the inputs in a fixed order and shows the first
 * failure as a message. A valid submit calls register, which posts the form; on success it saves
 * "isLogin" and "userId" through SPUtils and moves to MainActivity. gou holds the agreement tick,
 * and isCanClick blocks a second request while one is pending.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.RegexUtils;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.SendCodeUtil;
import com.belvoro.sutianxia.myviews.ClearEditText;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;

import okhttp3.Call;

@SuppressWarnings("ALL")
public class RegisterActivity extends MyBaseActivity {

    @Bind(R.id.register_ibtn_back)
    ImageButton registerIbtnBack;
    @Bind(R.id.register_et_phone)
    ClearEditText registerEtPhone;
    @Bind(R.id.register_et_code)
    EditText registerEtCode;
    @Bind(R.id.register_tv_getCode)
    TextView registerTvGetCode;
    @Bind(R.id.register_et_nikeName)
    EditText registerEtNikeName;
    @Bind(R.id.register_et_pwd)
    EditText registerEtPwd;
    @Bind(R.id.register_et_confir_pwd)
    EditText registerEtConfirPwd;
    @Bind(R.id.register_iv_gou)
    ImageView registerIvGou;
    @Bind(R.id.register_tv_xieyi)
    TextView registerTvXieyi;
    @Bind(R.id.register_btn_submit)
    Button registerBtnSubmit;
    /**
     * Only the tick image changes this value, and submit is refused while it is 1, so a new screen
     * starts without agreement.
     */
    private int gou = 1;//1未选中   2选中
    /**
     * Set to false just before register runs and set back to true in all three callbacks, so a
     * submit tap while a request is pending does nothing.
     */
    private boolean isCanClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initView must follow setContentView, because binding looks the views up in the layout
        // that was just set.
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setStatusBar(false, false);
    }

    @OnClick({R.id.register_ibtn_back, R.id.register_tv_getCode, R.id.register_iv_gou, R.id.register_tv_xieyi, R.id.register_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_ibtn_back://返回
                finishActivity();
                break;
            case R.id.register_tv_getCode://获取验证码
                // An empty phone and a malformed phone get different messages, and only a phone
                // that passes both checks reaches SendCodeUtil.
                if ("".equals(registerEtPhone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(registerEtPhone.getText().toString())) {
                    showMessage("手机号格式错误");
                    return;
                }
                SendCodeUtil.send(this, this, 2, registerEtPhone.getText().toString(), registerTvGetCode);
                break;
            case R.id.register_iv_gou://是否同意协议
                // Each tap flips gou between 1 and 2 and swaps the image to match the new value.
                if (gou == 1) {
                    gou = 2;
                    registerIvGou.setImageDrawable(getResources().getDrawable(R.mipmap.sign_agree_s));
                } else {
                    gou = 1;
                    registerIvGou.setImageDrawable(getResources().getDrawable(R.mipmap.sign_agree_uns));
                }
                break;
            case R.id.register_tv_xieyi://注册协议
                // Reuses the shared web page screen, passing the agreement title and page address
                // as extras.
                Intent intent = new Intent(this, CommenWebviewActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", "https://shop.example/gqpt/api/gqpt/mobile/agreement/registerAgreement");
                startActivity(intent);
                break;
            case R.id.register_btn_submit://提交
                // The checks run in this order: phone, code, nickname, password, confirmation,
                // agreement. The first failure returns after its message, so the user sees one
                // problem at a time.
                if ("".equals(registerEtPhone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(registerEtPhone.getText().toString())) {
                    showMessage("手机号格式错误");
                    return;
                }
                if ("".equals(registerEtCode.getText().toString())) {
                    showMessage("请输入验证码");
                    return;
                }
                // The nickname is optional. An empty one skips the pattern check, and register
                // later builds it from the phone number.
                if (!"".equals(registerEtNikeName.getText().toString()) && !RegexUtils.isNikeName(registerEtNikeName.getText().toString())) {
                    showMessage("请输入10位以内数字,汉字,大小写字母组成的昵称");
                    return;
                }
                //密码
                if ("".equals(registerEtPwd.getText().toString())) {
                    showMessage("请输入密码");
                    return;
                }
                if (!RegexUtils.isPWD(registerEtPwd.getText().toString())) {
                    showMessage("请输入6-20位数字,大小写字母组成的密码");
                    return;
                }
                //确认密码
                if ("".equals(registerEtConfirPwd.getText().toString())) {
                    showMessage("请输入确认密码");
                    return;
                }
                // Equality is checked only after the password itself has passed isPWD, so a
                // matching confirmation is also valid.
                if (!registerEtPwd.getText().toString().equals(registerEtConfirPwd.getText().toString())) {
                    showMessage("两次输入密码不一致");
                    return;
                }
                if (gou == 1) {
                    showMessage("请同意注册协议！");
                    return;
                }
                // A tap while isCanClick is false falls through silently instead of queueing
                // another request.
                if (isCanClick) {
                    isCanClick = false;
                    register();
                }
                break;
        }
    }


    /**
     * Reads the fields again at submit time, builds the form parameters and sends them. The
     * outcome arrives only through the callback.
     */
    private void register() {
        String nikeName;
        if ("".equals(registerEtNikeName.getText().toString())) {
            // 昵称为空时，用手机号并隐藏中间4位
            String phone = registerEtPhone.getText().toString();
            // Keeps characters 0–2 and 7–10 of the phone, so 13812345678 gives 138****5678. This
            // needs at least 11 characters, or substring throws.
            nikeName = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        } else {
            nikeName = registerEtNikeName.getText().toString();
        }
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://shop.example/gqpt/api/gqpt/user/gqptUser/register");
        // The phone number doubles as the login name, and the password is sent as typed.
        okhttp.putParams("loginName", registerEtPhone.getText().toString());
        okhttp.putParams("code", registerEtCode.getText().toString());
        okhttp.putParams("nickName", nikeName);
        okhttp.putParams("password", registerEtPwd.getText().toString());
        // The callback is tied to this activity. Each of its three outcomes sets isCanClick back
        // to true, so a later submit can try again.
        okhttp.putCallback(new MyGenericsCallback<RegisterEntity>(this) {
            @Override
            public void onSuccess(RegisterEntity registerEntity, int id) {
                isCanClick = true;
                showMessage("注册成功");
                // The login flag is stored as the string "1", next to the user id returned by the
                // server.
                SPUtils.saveData(RegisterActivity.this, "isLogin", "1");
                SPUtils.saveData(RegisterActivity.this, "userId", registerEntity.getUserId());
                goToActivity(MainActivity.class);
                ScreenManager.getInstance().removeActivity(RegisterActivity.this);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super runs first so the base callback's handling still happens before the button
                // is re-enabled.
                super.onError(call, e, id);
                isCanClick = true;
            }

            @Override
            protected void onCodeError(JsonResult<RegisterEntity> data) {
                super.onCodeError(data);
                isCanClick = true;
            }
        });
        // Execute sends the request, and the results arrive in the callback above rather than as a
        // return value.
        okhttp.Execute();
    }

}
