package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** What the Mine tab's tests share: the tab logged in, its rows, publishing through the server, pickers and dialogs. */
public abstract class MineTestBase extends AppTestBase {

    protected MainActivity main;

    @Before
    public void agreed() {
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
    }

    /** Shows the Mine tab (again: it reloads the profile) and waits for the profile. */
    protected void mineTab() throws Exception {
        if (main == null) {
            main = start(MainActivity.class);
        } else {
            click(main, R.id.main_tv_home);
        }
        click(main, R.id.main_tv_mine);
        answersArrived();
    }

    /** Taps a row of the Mine tab and starts the screen it asks for. */
    protected <T extends Activity> T open(int row, Class<T> cls) throws Exception {
        mineTab();
        click(main, row);
        return next(cls);
    }

    /** The logged-in user as the server holds it (getUserInfo). */
    protected JSONObject me() throws Exception {
        return new JSONObject(post("https://api.example/gqpt/api/gqpt/user/gqptUser/authc/getUserInfo")).getJSONObject("data");
    }

    /** Taps a view of the dialog on top. */
    protected void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    /** Camera and storage were allowed before (the picture screens ask for them). */
    protected void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The user allows the permissions the screen asked for. */
    protected void allow(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
    }

    /** Answers the picker the screen started with a picture of one colour chosen in the album. */
    protected void pick(Activity screen, int color) throws Exception {
        Intent picker = startedIntent();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    static final String G = "https://app.example/gqpt/api/gqpt/product/gqptProduct/";

    /** Opens the main screen's Mine tab and waits for the profile (of a user logIn() made). */
    protected MainActivity openMine() throws Exception {
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tv_mine);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.mine_tv_name).startsWith("用户");
            }
        });
        return main;
    }

    /** Taps a row of the Mine tab and starts the screen it opens, checking its class. */
    protected <T extends Activity> T fromMine(int row, Class<T> cls) throws Exception {
        MainActivity main = openMine();
        click(main, row);
        return next(cls);
    }

    /** Publishes an item of the type (with a tag, a picture and a region) and answers its id. */
    protected String publish(String type, String name) throws Exception {
        post(G + "authc/startPosts", "type", type, "name", name, "fullDescription", "说明", "photo", "/gqpt/userfiles/upload/seed/p101.png",
                "imageUrl", "", "video", "", "videophoto", "", "areaLabel", "杭州市", "area", "杭州市", "labels", "1", "circleId", "1");
        JSONArray rows = new JSONObject(post(G + "authc/myProductList", "type", type, "pageNo", "1", "pageSize", "10")).getJSONObject("data").getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("name").equals(name)) {
                return rows.getJSONObject(i).getString("ID");
            }
        }
        throw new AssertionError("not published: " + name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    /** A private field of a screen (the list views it inflates itself). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    /** The number of data rows of a list (headers and footers left out). */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i's view as the list's adapter binds it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps row i as the user does (its position counts the header). */
    static void tapRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), position, position);
    }

    /** Waits until the app asks to open a screen of class cls and answers that Intent. */
    protected Intent awaitStarted(Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = startedIntent();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected void waitForRows(final ListView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }

    /** Opens the screen with the intent, lets its answers arrive and closes it: the event bus lets go of it. */
    protected <T extends Activity> void closedLeavesTheBus(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        answersArrived();
        assertTrue(EventBus.getDefault().isRegistered(screen.get()));
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
    }
}
