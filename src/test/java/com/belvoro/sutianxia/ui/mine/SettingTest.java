/*
 * Drives the Settings screen opened from the Mine tab against the stub server, checking what the
 * screen shows and what the server then holds. Each test logs in, or registers a user through the
 * server, then reaches SettingActivity through open(), which reuses one main screen and re-shows
 * the Mine tab each time. The tests tap rows and check labels, toasts, started intents,
 * preferences and cookies, then post to the server directly to confirm the result. The password
 * test runs through two helpers: newPasswordScreen walks the SMS check screen to the new-password
 * screen, and expect types each case into that screen's three fields and waits for the matching
 * toast.
 */
package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.StubServerProcess;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.base.activity.LoginActivity;
import com.belvoro.sutianxia.ui.mine.activity.SettingActivity;
import com.belvoro.sutianxia.ui.mine.activity.SettingPwd2Activity;
import com.belvoro.sutianxia.ui.mine.activity.SettingPwdActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** J44 clear cache, J45 set or change the password, J46 bind QQ/WeChat, J47 version and about, J48 log out. */
public class SettingTest extends MineTestBase {

    /**
     * Goes through open(), so a second call after another logIn() reloads the Mine tab on the same
     * main screen before tapping the settings row.
     */
    private SettingActivity settings() throws Exception {
        return open(R.id.mine_ll_setting, SettingActivity.class);
    }

    @Test
    public void clearCache() throws Exception {
        logIn();
        // A 300 KiB file (300 * 1024 = 307200 bytes) in the app's cache directory makes the size
        // label start above "0.00M".
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = settings();
        View root = settings.getWindow().getDecorView();
        assertNotEquals("0.00M", text(root, R.id.setting_tv_huancun));
        // The first tap empties the cache and the label drops to "0.00M". The second tap finds
        // nothing left to clear and only shows a toast.
        click(settings, R.id.setting_ll_huancun);
        assertEquals("0.00M", text(root, R.id.setting_tv_huancun));
        assertFalse(junk.exists());
        click(settings, R.id.setting_ll_huancun);
        assertEquals("暂无可清理内容", toast());
    }

    /** Through the SMS identity check; the form's checks in both modes; the label follows. */
    private SettingPwd2Activity newPasswordScreen(SettingActivity settings, String phone, int isSet) throws Exception {
        click(settings, R.id.setting_ll_pwd);
        final SettingPwdActivity check = next(SettingPwdActivity.class);
        // isSet is 0 for a user without a password and 1 once one is set, and the check screen
        // must receive the same value.
        assertEquals(isSet, check.getIntent().getIntExtra("isSetPassword", -1));
        // The phone is masked as its first three characters, four stars, then everything from
        // index 7. For example, 13812345678 becomes 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(check.getWindow().getDecorView(), R.id.setting_pwd_tv_phone));
        click(check, R.id.setting_pwd_tv_getCode);
        waitForToast("发送成功");
        String code = StubServerProcess.lastSmsCode(phone);
        // Types a code that can't be the sent one: 000001 if the server sent 000000, otherwise
        // 000000. After the error toast the field must be empty again.
        type(check, R.id.setting_pwd_et_code, code.equals("000000") ? "000001" : "000000");
        waitForToast("验证码错误");
        assertEquals("", text(check.getWindow().getDecorView(), R.id.setting_pwd_et_code));
        // Typing the right code with no button tap is enough. The check is answered
        // asynchronously, so the wait below polls until a screen has been started.
        type(check, R.id.setting_pwd_et_code, code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return next(SettingPwd2Activity.class);
    }

    /**
     * Each case is {old, new, confirm, expected toast}, typed in that field order on the same
     * screen, so the last case must be the successful one. Toasts are reset per case so an earlier
     * case's toast can't satisfy the wait.
     */
    private void expect(SettingPwd2Activity screen, String[][] cases) throws Exception {
        int[] ids = {R.id.settint_pwd_et_oldpwd, R.id.settint_pwd_et_newpwd, R.id.settint_pwd_et_newpwd2};
        for (String[] c : cases) {
            ShadowToast.reset();
            for (int i = 0; i < ids.length; i++) {
                type(screen, ids[i], c[i]);
            }
            click(screen, R.id.settint_pwd_btn_submit);
            waitForToast(c[3]);
        }
    }

    @Test
    public void setThenChangePassword() throws Exception {
        // a user without a password
        String phone = newPhone();
        // A fresh phone gets an SMS code and registers with an empty password, so the settings
        // label should read as "set password" rather than "change password".
        post("https://app-host.example/gqpt/api/gqpt/user/gqptUser/yanZhengCode", "type", "2", "loginName", phone);
        post("https://shop.example/gqpt/api/gqpt/user/gqptUser/register", "loginName", phone, "code", StubServerProcess.lastSmsCode(phone),
                "nickName", "无密码", "password", "");
        // Only the isLogin preference is set here; logIn() is not used for this user.
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "isLogin", "1");
        SettingActivity settings = settings();
        View root = settings.getWindow().getDecorView();
        assertEquals("设置密码", text(root, R.id.setting_tv_pwd));

        SettingPwd2Activity set = newPasswordScreen(settings, phone, 0);
        assertEquals("设置密码", set.getTvTitle().getText().toString());
        assertEquals(View.GONE, set.findViewById(R.id.settint_pwd_ll_oldpwd).getVisibility());
        // The new password is checked for blank, then length (5 characters fails), then a blank
        // confirmation, then a mismatch. The last case's confirmation has a trailing space and
        // still succeeds.
        expect(set, new String[][]{
                {"x", " ", "abc123", "请输入新密码"},
                {"x", "abc12", "abc12", "请输入6-20位数字,大小写字母组成的新密码"},
                {"x", "abc123", " ", "请再次输入新密码"},
                {"x", "abc123", "abc124", "确认密码与新密码输入不一致"},
                {"x", "abc123", "abc123 ", "设置密码成功"}});
        // On success the screen finishes itself and the settings label switches to the change
        // mode.
        assertTrue(set.isFinishing());
        assertEquals("修改密码", text(root, R.id.setting_tv_pwd));

        SettingPwd2Activity change = newPasswordScreen(settings, phone, 1);
        assertEquals("修改密码", change.getTvTitle().getText().toString());
        assertEquals(View.VISIBLE, change.findViewById(R.id.settint_pwd_ll_oldpwd).getVisibility());
        // In change mode the old-password row is shown and checked first. "abc1234" differs from
        // the "abc123" set above, so the server rejects it before the right one goes through.
        expect(change, new String[][]{
                {" ", "new12345", "new12345", "请输入原密码"},
                {"abc", "new12345", "new12345", "请输入6-20位数字,大小写字母组成的原密码"},
                {"abc1234", "new12345", "new12345", "原密码错误"},
                {"abc123", "new12345", "new12345", "修改密码成功"}});
        // Logging in through the server with the new password must answer code 0.
        JSONObject login = new JSONObject(post("https://api.shop.example/gqpt/api/gqpt/user/gqptUser/login", "loginName", phone, "password", "new12345"));
        assertEquals(0, login.getInt("code"));
    }

    @Test
    public void bindQqAndWeChatOnce() throws Exception {
        // Gives the device a new ANDROID_ID on each run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        logIn();
        SettingActivity settings = settings();
        View root = settings.getWindow().getDecorView();
        assertEquals("未绑定", text(root, R.id.setting_tv_QQ));
        assertEquals("未绑定", text(root, R.id.setting_tv_weixin));
        click(settings, R.id.setting_ll_QQ);
        waitForToast("绑定成功");
        assertEquals("已绑定", text(root, R.id.setting_tv_QQ));
        click(settings, R.id.setting_ll_weixin);
        waitForToast("绑定成功");
        assertEquals("已绑定", text(root, R.id.setting_tv_weixin));
        JSONObject me = me();
        // The server must now hold both a QQ id and a WeChat openid for this user.
        assertFalse(me.getString("qqId").isEmpty() || me.getString("openid").isEmpty());

        // the same QQ account can't be bound to another user
        logIn();
        SettingActivity other = settings();
        // The earlier bind-success toasts are cleared so the wait only sees the refusal.
        ShadowToast.reset();
        click(other, R.id.setting_ll_QQ);
        waitForToast("该账号已绑定其他用户");
        assertEquals("未绑定", text(other.getWindow().getDecorView(), R.id.setting_tv_QQ));
    }

    @Test
    public void versionAndAboutPages() throws Exception {
        logIn();
        SettingActivity settings = settings();
        // Each row is paired with the title and URL its web page must get, and the HTML served at
        // that URL must carry the same title.
        String[][] rows = {{"版本信息", "https://app.example/gqpt/api/gqpt/mobile/agreement/getVersion?androidIos=0"},
                {"关于我们", "https://app.example/gqpt/api/gqpt/mobile/agreement/aboutUs"}};
        int[] ids = {R.id.setting_ll_version, R.id.setting_ll_aboutus};
        for (int i = 0; i < ids.length; i++) {
            click(settings, ids[i]);
            CommenWebviewActivity page = next(CommenWebviewActivity.class);
            assertEquals(rows[i][0], page.getTvTitle().getText().toString());
            assertEquals(rows[i][1], page.getIntent().getStringExtra("url"));
            String html = post(rows[i][1]);
            assertTrue(html, html.contains("<title>" + rows[i][0] + "</title>"));
        }
    }

    @Test
    public void logOut() throws Exception {
        logIn();
        // The first cookie the client holds for the host, taken before logging out. Its text
        // starts with "name=value;", and only that part is later sent as a raw header.
        String session = OkHttpUtils.getInstance().getOkHttpClient().cookieJar().loadForRequest(HttpUrl.get("https://app.example/")).get(0).toString();
        SettingActivity settings = settings();
        click(settings, R.id.setting_tv_logout);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on the isLogin preference. The default "1" keeps a missing key from
                // passing, just as the "x" default does for userId below.
                return "0".equals(pref("isLogin", "1"));
            }
        });
        assertEquals("", pref("userId", "x"));
        Intent login = startedIntent();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started as a new task, and both the settings and main screens
        // finish.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(settings.isFinishing() && main.isFinishing());
        // The client's cookie jar is emptied for the host.
        assertTrue(OkHttpUtils.getInstance().getOkHttpClient().cookieJar().loadForRequest(HttpUrl.get("https://app.example/")).isEmpty());
        // the old session is over on the server too
        Request request = new Request.Builder().url("https://app.example/gqpt/api/gqpt/mobile/personCenter/authc/personalCenter")
                .header("Cookie", session.substring(0, session.indexOf(';'))).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            // Sent with the old cookie, the personal-centre request is answered with code -2.
            assertEquals(-2, new JSONObject(response.body().string()).getInt("code"));
        }
    }

    @Test
    public void settingScreensLeaveTheEventBusWhenClosed() throws Exception {
        logIn();
        SettingActivity settings = settings();
        // Builds a separate SettingActivity from the same intent. The tap that follows leaves the
        // check screen's intent as the last one started, and that intent is then built on its own.
        closedLeavesTheBus(SettingActivity.class, settings.getIntent());
        click(settings, R.id.setting_ll_pwd);
        closedLeavesTheBus(SettingPwdActivity.class, startedIntent());
    }
}
