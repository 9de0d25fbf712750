/*
 * Tests registration and password reset against the server. register opens the form from the
 * prompt's register button. expect drives a table in which each row holds one value per field id
 * followed by the expected toast; it types every field, submits, and waits for that toast. The
 * first test covers the agreement link, the agreement checkbox and the nickname the server fills
 * in when none is given. The second walks the client checks, a taken phone and the server's code
 * rules, and the third resets a password and logs in with the new one.
 */
package com.belvoro.sutianxia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.StubServerProcess;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.ChangePwdActivity;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.base.activity.LoginActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.RegisterActivity;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J05 register, J06 reset a forgotten password: the forms' checks and the server's code rules. */
public class RegisterTest extends AppTestBase {

    private RegisterActivity register() {
        click(start(TiShiActivity.class), R.id.tishi1_iv_register);
        return next(RegisterActivity.class);
    }

    /** Types each case's fields, submits and expects the case's toast. */
    private void expect(android.app.Activity screen, int submit, int[] ids, String[][] cases) throws Exception {
        for (String[] c : cases) {
            ShadowToast.reset();
            for (int i = 0; i < ids.length; i++) {
                type(screen, ids[i], c[i]);
            }
            click(screen, submit);
            waitForToast(c[ids.length]);
        }
    }

    @Test
    public void registerWithCodeAgreementAndDefaultNickname() throws Exception {
        RegisterActivity register = register();
        click(register, R.id.register_tv_xieyi);
        Intent page = startedIntent();
        assertEquals(CommenWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("注册协议", page.getStringExtra("title"));
        assertEquals("https://shop.example/gqpt/api/gqpt/mobile/agreement/registerAgreement", page.getStringExtra("url"));

        String phone = newPhone();
        type(register, R.id.register_et_phone, phone);
        click(register, R.id.register_tv_getCode);
        waitForToast("发送成功");
        type(register, R.id.register_et_code, StubServerProcess.lastSmsCode(phone));
        type(register, R.id.register_et_pwd, "abc12345");
        type(register, R.id.register_et_confir_pwd, "abc12345");
        click(register, R.id.register_btn_submit);
        // Every field is filled in, so only the unticked agreement box stops the submit.
        assertEquals("请同意注册协议！", toast());
        click(register, R.id.register_iv_gou);
        click(register, R.id.register_btn_submit);
        waitForToast("注册成功");
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertEquals("1", pref("isLogin", "0"));
        JSONObject me = new JSONObject(post("https://api.example/gqpt/api/gqpt/user/gqptUser/authc/getUserInfo")).getJSONObject("data");
        assertEquals(me.getString("userId"), pref("userId", ""));
        // The default nickname keeps the first three and last four digits; for example,
        // 13912345678 gives 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), me.getString("nickName"));
    }

    /** The checks in order (RegexUtils' phone, nickname and password rules), then the server's code rules. */
    @Test
    public void registerChecksAndCodeRules() throws Exception {
        RegisterActivity register = register();
        // The box is ticked first so the agreement check cannot hide the checks in the table.
        click(register, R.id.register_iv_gou);
        // logIn yields a phone that is already registered, used below for the taken-phone refusal.
        String taken = logIn();
        String phone = newPhone();
        // "1391234567" has ten digits; "张三abc12345678" is thirteen characters and "张 三" holds a
        // space, both failing the nickname rule, while an empty nickname passes. Code "1" is only
        // checked for presence, so only the last row, with every field valid, reaches the server
        // and gets the wrong-code answer.
        expect(register, R.id.register_btn_submit, new int[]{R.id.register_et_phone, R.id.register_et_code, R.id.register_et_nikeName,
                R.id.register_et_pwd, R.id.register_et_confir_pwd}, new String[][]{
                {"", "1", "", "abc123", "abc123", "请输入手机号"},
                {"1391234567", "1", "", "abc123", "abc123", "手机号格式错误"},
                {phone, "", "", "abc123", "abc123", "请输入验证码"},
                {phone, "1", "张三abc12345678", "abc123", "abc123", "请输入10位以内数字,汉字,大小写字母组成的昵称"},
                {phone, "1", "张 三", "abc123", "abc123", "请输入10位以内数字,汉字,大小写字母组成的昵称"},
                {phone, "1", "张三abc123", "", "abc123", "请输入密码"},
                {phone, "1", "", "abc 123", "abc123", "请输入6-20位数字,大小写字母组成的密码"},
                {phone, "1", "", "abc123", "", "请输入确认密码"},
                {phone, "1", "", "abc123", "abc124", "两次输入密码不一致"},
                {phone, "123456", "", "abc123", "abc123", "验证码错误"},
        });
        type(register, R.id.register_et_phone, taken);
        click(register, R.id.register_tv_getCode);
        waitForToast("该手机号已注册");
        // a code of another type (here: bind a new phone) does not register, and a code is good once
        post("https://app-host.example/gqpt/api/gqpt/user/gqptUser/yanZhengCode", "type", "3", "loginName", phone);
        type(register, R.id.register_et_phone, phone);
        // The latest code sent to this phone is now the type 3 one requested above.
        type(register, R.id.register_et_code, StubServerProcess.lastSmsCode(phone));
        click(register, R.id.register_btn_submit);
        waitForToast("验证码错误");
        click(register, R.id.register_tv_getCode);
        waitForToast("发送成功");
        String code = StubServerProcess.lastSmsCode(phone);
        type(register, R.id.register_et_code, code);
        click(register, R.id.register_btn_submit);
        waitForToast("注册成功");
        // Ends the session opened by registering, so the direct register request below is made
        // while logged out; code 0 confirms the logout.
        assertEquals(0, new JSONObject(post("https://app.example/gqpt/api/gqpt/user/gqptUser/exitLogon")).getInt("code"));
        // Repeats the register request with the code just spent on a successful registration; the
        // server must answer with the wrong-code message.
        JSONObject again = new JSONObject(post("https://shop.example/gqpt/api/gqpt/user/gqptUser/register", "loginName", phone, "code", code,
                "nickName", "x", "password", "abc123"));
        assertEquals("验证码错误", again.getString("message"));
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        String phone = logIn();
        post("https://app.example/gqpt/api/gqpt/user/gqptUser/exitLogon");
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "isLogin", "0");
        click(start(TiShiActivity.class), R.id.tishi1_iv_login);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.login_tv_forget);
        ChangePwdActivity reset = next(ChangePwdActivity.class);
        // A single space is expected to be refused as an empty phone.
        type(reset, R.id.change_pwd_et_phone, " ");
        click(reset, R.id.change_pwd_tv_getCode);
        assertEquals("请输入手机号", toast());
        type(reset, R.id.change_pwd_et_phone, phone);
        click(reset, R.id.change_pwd_tv_getCode);
        waitForToast("发送成功");
        String code = StubServerProcess.lastSmsCode(phone);
        // "2391234567" fails the phone format and a code of one space counts as empty. "new1" is
        // four characters, under six. The last row's confirmation, with spaces around it, is
        // accepted as matching.
        expect(reset, R.id.change_pwd_btn_submit, new int[]{R.id.change_pwd_et_phone, R.id.change_pwd_et_code, R.id.change_pwd_et_pwd,
                R.id.change_pwd_et_confir_pwd}, new String[][]{
                {"", code, "new12345", "new12345", "请输入手机号"},
                {"2391234567", code, "new12345", "new12345", "请输入格式正确的手机号"},
                {phone, " ", "new12345", "new12345", "请输入验证码"},
                {phone, code, "", "new12345", "请输入新密码"},
                {phone, code, "new1", "new1", "请输入6-20位数字,大小写字母组成的新密码"},
                {phone, code, "new12345", "", "请确认密码"},
                {phone, code, "new12345", "new123456", "确认密码与新密码输入不一致"},
                {phone, code, "new12345", " new12345 ", "重置密码成功"},
        });
        // The reset screen finishes without starting another, which leaves the log-in screen
        // beneath it.
        assertTrue(reset.isFinishing());
        assertNull(startedIntent());
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_pwd, "abc12345");
        click(login, R.id.login_btn_login);
        // The old password must now be refused and the new one accepted.
        waitForToast("账号或密码错误");
        type(login, R.id.login_et_pwd, "new12345");
        click(login, R.id.login_btn_login);
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
    }
}
