package com.belvoro.sutianxia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** J01: the launch screen shows the type-5 banner and moves on to the main screen. */
public class LaunchTest extends AppTestBase {

    private SplashActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        final SplashActivity splash = start(SplashActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !banners(splash).isEmpty();
            }
        });
        return splash;
    }

    private static List<?> banners(Activity splash) throws Exception {
        Field field = SplashActivity.class.getDeclaredField("banList");
        field.setAccessible(true);
        return (List<?>) field.get(splash);
    }

    @Test
    public void bannerTapOpensItsPage() throws Exception {
        SplashActivity splash = launch();
        click(splash, R.id.splash_iv_qdy);
        Intent page = startedIntent();
        assertEquals(CommenWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新春采购节", page.getStringExtra("title"));
        assertEquals("https://shop.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=7", page.getStringExtra("url"));
        // the timed jump was cancelled while the page is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, startedIntent());
    }

    @Test
    public void skipOpensTheMainScreen() throws Exception {
        SplashActivity splash = launch();
        click(splash, R.id.splash_tv_pass);
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterFourSecondsTheMainScreenOpens() throws Exception {
        SplashActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, startedIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
