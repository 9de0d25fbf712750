package com.belvoro.sutianxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.time.Duration;

/**
 * Starts the app as its host would (README: "Start the app"): the stub server when it is not
 * answering, then the manifest's LAUNCHER activity; the app then moves on by itself (each screen it
 * opens is started), and every screen's view tree is printed.
 * -Dapp.click=<id name>[,<id name>...] clicks those views in turn on the screen on top;
 * -Dapp.png=<file> draws the last screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        StubServerProcess.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("LAUNCH " + intent.getComponent().getClassName());
        open(intent);
        settle();
        String clicks = System.getProperty("app.click", "");
        for (String click : clicks.split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            Activity activity = screens.peek();
            System.out.println("CLICK " + click + " on " + activity.getClass().getSimpleName());
            activity.findViewById(activity.getResources().getIdentifier(click, "id", app.getPackageName())).performClick();
            settle();
        }
        String png = System.getProperty("app.png");
        if (png != null) {
            View root = screens.peek().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + png);
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /**
     * Lets the network answers arrive and the app's own timers (such as the launch screen's 4 s)
     * run, starts each screen the app opens, drops the ones it closes, and prints the screen on top.
     */
    private void settle() throws Exception {
        boolean moved = true;
        while (moved) {
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            moved = false;
            if (next != null && next.getComponent() != null) {
                dump(screens.peek());
                moved = true;
            }
            while (!screens.isEmpty() && screens.peek().isFinishing()) {
                screens.pop();
                moved = true;
            }
            if (next != null && next.getComponent() != null) {
                open(next);
            }
        }
        dump(screens.peek());
    }

    private static void dump(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " id/" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
