/*
 * Drives third-party sign-in from the login screen against the stub server, with a new device id
 * set before each test. An unbound sign-in always goes through signIn to the phone-binding screen,
 * and waitLoggedIn confirms the end state from the stored isLogin flag and the last started
 * screen. The WeChat test registers a phone with logIn, logs out, binds that phone and checks the
 * same userId comes back. A second tap then logs straight in. The QQ test binds a phone nobody
 * registered, so the screen switches to a new account, and it walks that form's checks one at a
 * time before reading the created account from the server.
 */
package com.belvoro.sutianxia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.StubServerProcess;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.BindingPhoneActivtiy;
import com.belvoro.sutianxia.ui.base.activity.LoginActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J07: QQ/WeChat sign-in; an unbound account binds a registered phone or a new account, a bound one logs straight in. */
public class ThirdLoginTest extends AppTestBase {

    /**
     * Runs before each test. The three permissions are granted up front, so a permission check for
     * any of them reports granted without a prompt.
     */
    @Before
    public void newDevice() {
        // the sign-in stand-in's openid is per device: a new one for each test
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Logs out on both sides. The server call ends the session and the two stored values are reset
     * by hand, so isLogin reads 0 until a later sign-in sets it to 1.
     */
    private void logOut() throws Exception {
        post("https://app.example/gqpt/api/gqpt/user/gqptUser/exitLogon");
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "isLogin", "0");
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "userId", "");
    }

    /**
     * Opens the prompt screen and taps its login image, returning the LoginActivity it started.
     * The WeChat test keeps this instance and taps it again after logging out.
     */
    private LoginActivity login() {
        click(start(TiShiActivity.class), R.id.tishi1_iv_login);
        return next(LoginActivity.class);
    }

    /**
     * Polls until the stored isLogin equals 1 (an absent value reads as 0), then requires the last
     * started screen to be MainActivity, which is how a finished sign-in or bind shows.
     */
    private void waitLoggedIn() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(pref("isLogin", "0"));
            }
        });
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    /**
     * For an unbound device only: tapping the button must raise the bind-first toast and start the
     * binding screen. That screen must carry a non-null third-party id under extra, which is
     * openid for the WeChat button and qqId for the QQ button.
     */
    private BindingPhoneActivtiy signIn(LoginActivity login, int button, String extra) throws Exception {
        click(login, button);
        waitForToast("请先绑定手机号");
        BindingPhoneActivtiy bind = next(BindingPhoneActivtiy.class);
        assertNotNull(bind.getIntent().getStringExtra(extra));
        return bind;
    }

    @Test
    public void weChatBindsARegisteredPhoneThenLogsStraightIn() throws Exception {
        // The phone returned by logIn belongs to an existing account, and its userId is kept so
        // the bind can be shown to reuse that account rather than create a new one.
        String phone = logIn();
        String userId = (String) pref("userId", "");
        logOut();
        LoginActivity login = login();
        BindingPhoneActivtiy bind = signIn(login, R.id.login_ll_weixin_login, "openid");
        type(bind, R.id.bind_phone_et_phone, phone);
        click(bind, R.id.bind_phone_tv_getCode);
        waitForToast("发送成功");
        // The code comes from the stub server's record of the last SMS sent to this phone, so no
        // real message is needed.
        type(bind, R.id.bind_phone_et_code, StubServerProcess.lastSmsCode(phone));
        click(bind, R.id.bind_phone_btn_submit);
        waitLoggedIn();
        assertEquals(userId, pref("userId", ""));

        // Second round on the same LoginActivity. The device's openid is now bound, so the same
        // button logs in with the success toast and no binding screen, and lands on the same
        // userId.
        logOut();
        click(login, R.id.login_ll_weixin_login);
        waitForToast("登录成功");
        assertEquals(userId, pref("userId", ""));
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    @Test
    public void qqBindsANewAccountWithItsChecks() throws Exception {
        LoginActivity login = login();
        BindingPhoneActivtiy bind = signIn(login, R.id.login_ll_QQ_login, "qqId");
        String phone = newPhone();
        // Ten digits fail the format check, and the toast is read at once without waiting.
        type(bind, R.id.bind_phone_et_phone, "1391234567");
        click(bind, R.id.bind_phone_tv_getCode);
        assertEquals("请输入格式正确的手机号", toast());
        // a phone nobody registered can't be bound as existing: the screen turns to a new account
        type(bind, R.id.bind_phone_et_phone, phone);
        click(bind, R.id.bind_phone_tv_getCode);
        waitForToast("该手机号未注册");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_phone_ll_change).getVisibility());
        assertEquals("绑定已有手机号", ((TextView) bind.findViewById(R.id.bind_phone_tv_change)).getText().toString());
        // After the switch to a new account, a second get-code tap sends the SMS for that account.
        click(bind, R.id.bind_phone_tv_getCode);
        waitForToast("发送成功");
        String code = StubServerProcess.lastSmsCode(phone);
        // Each case fills the four fields in ids order with c[0] to c[3] and expects toast c[4].
        // Exactly one field is wrong per case, so the rows show the order of the checks: code,
        // nickname, password, password rule, confirmation, then match. A single space counts as
        // empty, and abc12 has 5 characters, below the 6 minimum.
        int[] ids = {R.id.bind_phone_et_code, R.id.bind_phone_et_nikeName, R.id.bind_phone_et_pwd, R.id.bind_phone_et_confir_pwd};
        String[][] cases = {
                {" ", "小李", "abc123", "abc123", "请输入验证码"},
                {code, " ", "abc123", "abc123", "请输入昵称"},
                {code, "小李", "", "abc123", "请输入密码"},
                {code, "小李", "abc12", "abc12", "请输入6-20位数字,大小写字母组成的密码"},
                {code, "小李", "abc123", " ", "请再次输入密码"},
                {code, "小李", "abc123", "abc1234", "确认密码与密码输入不一致"},
        };
        for (String[] c : cases) {
            // Cleared each round so toast() returns this case's message and not one left by the
            // previous case.
            ShadowToast.reset();
            for (int i = 0; i < ids.length; i++) {
                type(bind, ids[i], c[i]);
            }
            click(bind, R.id.bind_phone_btn_submit);
            assertEquals(c[4], toast());
        }
        // The last case left every field typed. Making the confirmation match abc123 is the only
        // change needed for every check to pass.
        type(bind, R.id.bind_phone_et_confir_pwd, "abc123");
        click(bind, R.id.bind_phone_btn_submit);
        waitLoggedIn();
        // Reads the account through the session the bind just opened. loginName must be the bound
        // phone, the nickname must be the one typed, and a non-empty qqId shows the QQ id was
        // stored with the account.
        JSONObject me = new JSONObject(post("https://api.example/gqpt/api/gqpt/user/gqptUser/authc/getUserInfo")).getJSONObject("data");
        assertEquals(phone, me.getString("loginName"));
        assertEquals("小李", me.getString("nickName"));
        assertEquals(me.getString("userId"), pref("userId", ""));
        assertEquals(false, me.getString("qqId").isEmpty());
    }
}
