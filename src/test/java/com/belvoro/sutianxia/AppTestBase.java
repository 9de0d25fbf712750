package com.belvoro.sutianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the app's tests: the stub server runs (started when nothing answers), screens are started
 * as the app starts them and destroyed after each test, and waiting lets the network answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StubServerProcess.ensureRunning();
    }

    @After
    public void destroyScreens() throws Exception {
        answersArrived();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        ScreenManager.getInstance().clearActivityStack();
        Field toast = ToastUtils.class.getDeclaredField("mToastUtils");
        toast.setAccessible(true);
        toast.set(null, null);
        if (appClient != null) {
            Field instance = OkHttpUtils.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, appClient);
        }
        idle();
    }

    private OkHttpUtils appClient;

    /** Adds the interceptor to the app's client for the rest of the test (OkHttpUtils otherwise keeps its first client). */
    protected void intercept(Interceptor interceptor) throws Exception {
        Field instance = OkHttpUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (appClient == null) {
            appClient = OkHttpUtils.getInstance();
        }
        OkHttpUtils given = OkHttpUtils.getInstance();
        instance.set(null, null);
        OkHttpUtils.initClient(given.getOkHttpClient().newBuilder().addInterceptor(interceptor).build());
    }

    /** Lets the answers still on their way arrive while their screens are there. */
    protected void answersArrived() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
                return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            }
        });
        idle();
    }

    /** Starts a screen with the Intent a caller builds (or none). */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the screen that the app asked to open last, checking that it is of class cls. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = startedIntent();
        assertNotNull("no screen was opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** The Intent of the last screen the app asked to open (and forgets it), or null. */
    protected Intent startedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs what is due on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds (network answers arrive meanwhile). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the latest toast says text. */
    protected void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Posts a form to the stub server with the app's own client (and so its session cookie). */
    protected String post(String url, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Registers a new user on the stub server through the app's own client (so the app holds the
     * session cookie) and saves the app's logged-in state as a log-in does; returns the phone.
     */
    protected String logIn() throws Exception {
        String phone = newPhone();
        post("https://app-host.example/gqpt/api/gqpt/user/gqptUser/yanZhengCode", "type", "2", "loginName", phone);
        JSONObject answer = new JSONObject(post("https://shop.example/gqpt/api/gqpt/user/gqptUser/register", "loginName", phone,
                "code", StubServerProcess.lastSmsCode(phone), "nickName", "用户" + phone.substring(7), "password", "abc12345"));
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "isLogin", "1");
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "userId", answer.getJSONObject("data").getString("userId"));
        return phone;
    }

    /** The review the backend's staff make: kind product, circle, certification or complaint; pass or reject. */
    protected void review(String kind, String id, boolean pass, String remarks) throws Exception {
        JSONObject answer = new JSONObject(post("https://app.example/gqpt/admin/review", "kind", kind, "id", id, "pass", pass ? "1" : "0", "remarks", remarks));
        assertEquals(answer.toString(), 0, answer.getInt("code"));
    }

    protected Object pref(String key, Object def) {
        return SPUtils.getData(RuntimeEnvironment.getApplication(), key, def);
    }
}
