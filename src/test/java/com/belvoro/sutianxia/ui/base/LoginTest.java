/*
 * Tests log-in by password and by SMS code through the screen that the prompt's log-in button
 * opens. loggedOutUser registers and logs in through logIn, then ends the session on the server
 * and overwrites isLogin and userId locally, so each test starts logged out with a known phone and
 * id. loggedIn gathers the success checks shared by both paths: the toast, the stored flag and id,
 * the start of the main screen and the log-in screen finishing. inputChecksAndRefusals walks its
 * table rows in order, from the checks the client makes before sending to the refusals that come
 * back from the server.
 */
package com.belvoro.sutianxia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.StubServerProcess;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.LoginActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J03, J04: log in with phone and password or with an SMS code; the checks before and on the server. */
public class LoginTest extends AppTestBase {

    /** A registered user, logged out on both sides; returns {phone, userId}. */
    private String[] loggedOutUser() throws Exception {
        String phone = logIn();
        // The id is read before the logout, since the local userId is blanked two lines below.
        String id = (String) pref("userId", "");
        post("https://app.example/gqpt/api/gqpt/user/gqptUser/exitLogon");
        // Both sides must be cleared: the request ends the server's session, and these writes make
        // the app's stored state say logged out.
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "isLogin", "0");
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "userId", "");
        return new String[]{phone, id};
    }

    /** The log-in screen as the prompt's log-in button opens it. */
    private LoginActivity login() {
        click(start(TiShiActivity.class), R.id.tishi1_iv_login);
        return next(LoginActivity.class);
    }

    private void loggedIn(LoginActivity login, String userId) throws Exception {
        waitForToast("登录成功");
        assertEquals("1", pref("isLogin", "0"));
        assertEquals(userId, pref("userId", ""));
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLogIn() throws Exception {
        String[] user = loggedOutUser();
        LoginActivity login = login();
        type(login, R.id.login_et_phone, user[0]);
        type(login, R.id.login_et_pwd, "abc12345");
        click(login, R.id.login_btn_login);
        loggedIn(login, user[1]);
    }

    @Test
    public void smsCodeLogInWithCountdown() throws Exception {
        String[] user = loggedOutUser();
        LoginActivity login = login();
        click(login, R.id.login_tv_quick_login);
        // Switching mode hides the password row, shows the code row, and relabels the switch so it
        // leads back to password log-in.
        assertEquals(View.GONE, login.findViewById(R.id.login_ll_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_ll_code).getVisibility());
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.login_tv_quick_login)).getText().toString());
        type(login, R.id.login_et_phone, user[0]);
        TextView getCode = login.findViewById(R.id.login_tv_getCode);
        click(getCode);
        waitForToast("发送成功");
        // Lets the posted countdown step run, so the label shows the full 60 seconds with the
        // button disabled.
        idle();
        assertEquals("60s后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Sixty-one seconds runs the whole countdown with a second to spare, after which the label
        // and the enabled state are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        // The code is taken from StubServerProcess's record of the last SMS sent to this phone.
        type(login, R.id.login_et_code, StubServerProcess.lastSmsCode(user[0]));
        click(login, R.id.login_btn_login);
        loggedIn(login, user[1]);
    }

    /** The checks in order (RegexUtils' phone and password rules), then the server's refusals. */
    @Test
    public void inputChecksAndRefusals() throws Exception {
        String[] user = loggedOutUser();
        LoginActivity login = login();
        // Each row holds a phone, a password and the expected toast. "1381234567" has ten digits
        // and "23812345678" starts with 2, so both fail the phone check; "abc12" is five
        // characters, under six. "ABCdef" passes the local checks but the server refuses it, as it
        // does an unregistered newPhone.
        String[][] cases = {
                {"", "abc12345", "请输入手机号"},
                {"1381234567", "abc12345", "手机号格式错误"},
                {"23812345678", "abc12345", "手机号格式错误"},
                {"1381234567a", "abc12345", "手机号格式错误"},
                {user[0], "", "请输入密码"},
                {user[0], "abc12", "请输入6-20位数字或大小写字母组成的密码"},
                {user[0], "abc_12345", "请输入6-20位数字或大小写字母组成的密码"},
                {user[0], "密码abc123", "请输入6-20位数字或大小写字母组成的密码"},
                {user[0], "ABCdef", "账号或密码错误"},
                {newPhone(), "abc12345", "账号或密码错误"},
        };
        for (String[] c : cases) {
            // The toast is reset before each row so the toast waited for comes from this submit,
            // not the previous one.
            ShadowToast.reset();
            type(login, R.id.login_et_phone, c[0]);
            type(login, R.id.login_et_pwd, c[1]);
            click(login, R.id.login_btn_login);
            waitForToast(c[2]);
        }
        // code mode: the same phone checks, an empty code, then the server's code rules
        click(login, R.id.login_tv_quick_login);
        type(login, R.id.login_et_phone, "1381234567");
        click(login, R.id.login_tv_getCode);
        // A bad phone in code mode is refused before any request, so the toast is read at once
        // without waiting.
        assertEquals("手机号格式错误", toast());
        type(login, R.id.login_et_phone, newPhone());
        click(login, R.id.login_tv_getCode);
        waitForToast("该手机号未注册");
        type(login, R.id.login_et_phone, user[0]);
        click(login, R.id.login_btn_login);
        assertEquals("请输入验证码", toast());
        click(login, R.id.login_tv_getCode);
        waitForToast("发送成功");
        String code = StubServerProcess.lastSmsCode(user[0]);
        // Picks a six-digit code that differs from the one sent in either case, so the wrong-code
        // answer is certain.
        type(login, R.id.login_et_code, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.login_btn_login);
        waitForToast("验证码错误");
        assertEquals("0", pref("isLogin", "0"));
        assertNull(startedIntent());
    }
}
