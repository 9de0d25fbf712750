/*
 * Drives the splash screen under Robolectric and checks which screen it leads to. launch resolves
 * the package's launch intent, starts the splash activity from it, and polls until the private
 * banner list, read by reflection, is non-empty, so each of its callers begins with the banner
 * answer in place. The tests then tap a view or advance the main looper's clock with idleFor, and
 * read startedIntent to see which screen the splash asked for. The last two tests drive the
 * lifecycle through an ActivityController to cover two cases: leaving before the banner answer
 * arrives, and returning within the four-second wait.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

/** J01: the launch screen shows the type-5 banner and moves on to the main screen. */
public class LaunchTest extends AppTestBase {

    private SplashActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the package's launch intent names the splash activity, so the test starts
        // the app as the launcher would.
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

    /**
     * Reads the activity's private banList field by reflection with an unchecked cast; if the
     * field is renamed, getDeclaredField throws NoSuchFieldException and every test that waits on
     * it fails.
     */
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
        // The four-second wait is bracketed: after 3900 ms no screen may have started, and 200 ms
        // more (4100 ms in all) must start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, startedIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheBannerArrivesOpensNothingLater() throws Exception {
        // The semaphore starts with zero permits, so acquire in the interceptor blocks the request
        // until release below, after the activity is destroyed.
        Semaphore gate = new Semaphore(0); // the banner answer comes after the screen is gone
        intercept(chain -> {
            gate.acquireUninterruptibly();
            return chain.proceed(chain.request());
        });
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        gate.release();
        answersArrived();
        // Five seconds covers the whole timed wait, so any jump still pending would have fired by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, startedIntent());
    }

    @Test
    public void homeAndBackWithinFourSecondsOpensTheMainScreenOnce() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // This is the same banner wait as in launch, written as a lambda because the activity
        // comes from the controller here.
        waitFor(() -> !banners(splash.get()).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds into the wait the user leaves and comes back; the five seconds that follow
        // cover the rest of the wait with margin.
        splash.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
        // A second read must find nothing, so leaving and returning must not leave two jumps
        // scheduled.
        assertEquals(null, startedIntent());
        splash.pause().stop().destroy();
    }
}
