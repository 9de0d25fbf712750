/*
 * Checks two log-in gates: the prompt shown for a log-in-only item, and the forced logout when the
 * server answers -2. tapHotItem scrolls the home list until row 1 has a view holder and then taps
 * it. While logged out, that tap opens the prompt, whose three buttons are checked; after logIn,
 * the same tap opens the item's detail screen. The second test logs in, then ends the session on
 * the server without the app's knowledge and confirms the server now answers -2. It then expects
 * the app to clear its stored log-in state and cookies and send the user to log in once.
 */
package com.belvoro.sutianxia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.LoginActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.RegisterActivity;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.mine.activity.MessageActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

/** J08 the log-in prompt of a log-in-only item; J09 the forced logout when the server answers -2. */
public class LoginPromptTest extends AppTestBase {

    @Before
    public void agreed() {
        // Stores consent before each test so MainActivity goes straight to its tabs;
        // MainScreenTest shows that the consent screen opens first when this flag is unset.
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
    }

    /** Scrolls the home hot list to its first item (row 1: the header is row 0) and taps it. */
    private void tapHotItem(MainActivity main) throws Exception {
        final RecyclerView list = main.findViewById(R.id.home_rlv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The scroll sits inside the poll and is repeated until the list's data has
                // arrived and row 1 is bound; before that, findViewHolderForAdapterPosition
                // returns null.
                list.scrollToPosition(1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the list lays out its rows
                return list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        click(list.findViewHolderForAdapterPosition(1).itemView);
    }

    @Test
    public void logInOnlyItemOpensThePromptWhoseButtonsLeadOn() throws Exception {
        MainActivity main = start(MainActivity.class);
        tapHotItem(main);
        TiShiActivity prompt = next(TiShiActivity.class);
        click(prompt, R.id.tishi1_iv_register);
        next(RegisterActivity.class);
        click(prompt, R.id.tishi1_iv_login);
        next(LoginActivity.class);
        // The log-in button leaves the prompt open beneath the log-in screen, while the pass
        // button below closes it.
        assertFalse(prompt.isFinishing());
        click(prompt, R.id.tishi1_tv_pass);
        assertTrue(prompt.isFinishing());

        logIn();
        tapHotItem(main);
        assertEquals(GXDetailsActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    @Test
    public void minusTwoLogsOutOnceAndOpensLogIn() throws Exception {
        logIn();
        String cookies = OkHttpUtils.getInstance().getOkHttpClient().cookieJar()
                .loadForRequest(HttpUrl.get("https://app.example/")).toString();
        // The cookie list is passed as the failure message; the session cookie must exist before
        // the server is told to drop the session.
        assertTrue(cookies, cookies.contains("JSESSIONID"));
        // the server ends the session while the app still counts itself logged in
        post("https://app.example/gqpt/api/gqpt/user/gqptUser/exitLogon");
        JSONObject answer = new JSONObject(post("https://app.example/gqpt/api/gqpt/mobile/personCenter/authc/personalCenter"));
        assertEquals(-2, answer.getInt("code"));

        MainActivity main = start(MainActivity.class); // the Mine tab loads the profile at once
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With a default of "1", a missing key keeps the poll going, so it ends only once
                // the app has written "0".
                return "0".equals(pref("isLogin", "1"));
            }
        });
        assertEquals("请先登录", toast());
        assertEquals("", pref("userId", "x"));
        // The cookie jar must hold nothing for the host afterwards, so its string form is the
        // empty list.
        assertEquals("[]", OkHttpUtils.getInstance().getOkHttpClient().cookieJar().loadForRequest(HttpUrl.get("https://app.example/")).toString());
        Intent login = startedIntent();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing());

        // logged out already: a later -2 only tells
        ShadowToast.reset();
        MessageActivity again = start(MessageActivity.class);
        waitForToast("请先登录");
        // With isLogin already "0", a second -2 gives only the toast: no log-in screen starts and
        // the message screen stays open.
        assertNull(startedIntent());
        assertFalse(again.isFinishing());
    }
}
